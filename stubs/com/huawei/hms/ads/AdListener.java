// Stand-in for the Huawei HMS Ads SDK (ad service not served by a registry and not rebuilt): hears what happens to an ad; every method does nothing unless overridden.
package com.huawei.hms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }
}
