// Stand-in for the Huawei HMS Ads SDK (ad service not served by a registry and not rebuilt): serves no ads, so every load
// reports NO_AD to the listener and there is never anything to show.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdId;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public String getAdId() {
        return mAdId;
    }

    public void setAdId(String adId) {
        mAdId = adId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /** No ad server is reachable: the listener hears AdParam.ErrorCode.NO_AD on the main thread. */
    public void loadAd(AdParam adParam) {
        final AdListener listener = mAdListener;
        if (listener != null) {
            mHandler.post(() -> listener.onAdFailed(AdParam.ErrorCode.NO_AD));
        }
    }

    /** Every load fails with NO_AD, so nothing is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing was loaded, so nothing shows. */
    public void show(Activity activity) {
    }
}
