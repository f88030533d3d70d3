/*
 * Stand-in for the ad service's request (com.google.android.gms.ads.AdRequest and its Builder), which no
 * registry here serves and which is not rebuilt: it carries nothing, since the AdView stand-in fetches no ads.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
