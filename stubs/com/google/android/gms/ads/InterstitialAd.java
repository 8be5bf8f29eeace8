// Stand-in for the AdMob SDK (ad service not served by a registry and not rebuilt): serves no ads, so every load
// reports no fill to the listener and there is never anything to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.purchase.InAppPurchaseListener;
import com.google.android.gms.ads.purchase.PlayStorePurchaseListener;

public final class InterstitialAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /** No ad server is reachable: the listener hears ERROR_CODE_NO_FILL on the main thread. */
    public void loadAd(AdRequest request) {
        final AdListener listener = mAdListener;
        if (listener != null) {
            mHandler.post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing was loaded, so nothing shows. */
    public void show() {
    }

    /** No ad is served, so no ad ever asks this listener for a purchase. */
    public void setInAppPurchaseListener(InAppPurchaseListener listener) {
    }

    /** No ad is served, so no ad ever starts a Play Store purchase. */
    public void setPlayStorePurchaseParams(PlayStorePurchaseListener listener, String publicKey) {
    }
}
