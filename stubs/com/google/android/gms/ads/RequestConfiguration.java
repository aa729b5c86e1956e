// Stand-in for the ad SDK (com.google.android.gms.ads): no network and no ads.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public final int tagForChildDirectedTreatment;

    RequestConfiguration(int tag) { tagForChildDirectedTreatment = tag; }

    public static class Builder {
        private int tag = -1;

        public Builder setTagForChildDirectedTreatment(int tag) { this.tag = tag; return this; }

        public RequestConfiguration build() { return new RequestConfiguration(tag); }
    }
}
