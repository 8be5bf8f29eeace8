// Stand-in for the Huawei HMS Ads SDK (ad service not served by a registry and not rebuilt): a banner's size in dp.
package com.huawei.hms.ads;

public final class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_320_50 = new BannerAdSize(320, 50);

    private final int mWidth;
    private final int mHeight;

    public BannerAdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
