/*
 * Stand-in for the ad SDK, which no registry here serves; ads are not rebuilt. There is no ad
 * server: nothing is requested and no ad ever loads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad is closed; as no ad loads, never called. */
    public void onAdClosed() {
    }
}
