// Stand-in for the AdMob SDK (ad service not served by a registry and not rebuilt): keeps the request configuration; no ad is ever fetched.
package com.google.android.gms.ads;

public final class MobileAds {
    private static RequestConfiguration sRequestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        sRequestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return sRequestConfiguration;
    }
}
