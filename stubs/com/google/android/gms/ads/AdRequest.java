/*
 * Stand-in for the ad SDK, which no registry here serves; ads are not rebuilt. There is no ad
 * server: nothing is requested and no ad ever loads.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
