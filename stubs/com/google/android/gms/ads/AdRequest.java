// Stand-in for the AdMob SDK (ad service not served by a registry and not rebuilt): one ad request.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code of a request that found no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
