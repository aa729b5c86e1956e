// Stand-in for the ad SDK (com.google.android.gms.ads): no network and no ads.
package com.google.android.gms.ads;

/** Carries the request configuration in force when it is built. */
public class AdRequest {
    public final RequestConfiguration configuration = MobileAds.configuration;

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
