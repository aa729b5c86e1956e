// Stand-in for the ad SDK (com.google.android.gms.ads): no network and no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static RequestConfiguration configuration = new RequestConfiguration.Builder().build();

    public interface OnInitializationCompleteListener { void onInitializationComplete(Object status); }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back immediately with null; the SDK passes InitializationStatus.
        listener.onInitializationComplete(null);
    }
}
