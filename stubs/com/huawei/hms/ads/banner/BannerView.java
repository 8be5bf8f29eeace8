// Stand-in for the Huawei HMS Ads SDK (ad service not served by a registry and not rebuilt): an empty banner view, since
// every load reports NO_AD to the listener.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends View {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdId;
    private AdListener mAdListener;
    private BannerAdSize mBannerAdSize;

    public BannerView(Context context) {
        super(context);
    }

    public String getAdId() {
        return mAdId;
    }

    public void setAdId(String adId) {
        mAdId = adId;
    }

    public void setBannerAdSize(BannerAdSize adSize) {
        mBannerAdSize = adSize;
    }

    /** Drops the listener, so a load still under way reports to no one. */
    public void destroy() {
        mAdListener = null;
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
}
