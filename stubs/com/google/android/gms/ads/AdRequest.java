// Stand-in for AdMob's AdRequest and AdRequest.Builder (play-services-ads; see AdView for why a
// stand-in).
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    AdRequest() {
    }

    public static class Builder {

        /**
         * The id is dropped; AdMob's builder records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
