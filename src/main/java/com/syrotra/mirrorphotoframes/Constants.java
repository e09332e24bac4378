/*
 * Reports whether the device is online by asking the connectivity service for its active network.
 * No active network, or one that is not connected, counts as offline.
 */
package com.syrotra.mirrorphotoframes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constants {

    /**
     * True when the device has a connected network.
     */
    public static boolean network(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
