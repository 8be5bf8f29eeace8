// Stand-in for the Huawei HMS Ads SDK (ad service not served by a registry and not rebuilt): one ad request.
package com.huawei.hms.ads;

public final class AdParam {
    private AdParam() {
    }

    public static final class ErrorCode {
        /** The request found no ad to serve. */
        public static final int NO_AD = 3;

        private ErrorCode() {
        }
    }

    public static final class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
