// Stand-in for the Huawei HMS Ads SDK (ad service not served by a registry and not rebuilt): a banner's size.
package com.huawei.hms.ads;

public final class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_320_50 = new BannerAdSize();

    private BannerAdSize() {
    }
}
