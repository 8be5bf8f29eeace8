// Stand-in for the AdMob SDK (ad service not served by a registry and not rebuilt): no ad is ever fetched, so the
// request configuration has nothing to apply to.
package com.google.android.gms.ads;

public final class MobileAds {
    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
