// Stand-in for the ad SDK (com.google.android.gms.ads): no network and no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain box in the banner's place that keeps the request it was given. */
public class AdView extends View {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void loadAd(AdRequest adRequest) { request = adRequest; }
}
