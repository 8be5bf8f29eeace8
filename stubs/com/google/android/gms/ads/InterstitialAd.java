// Stand-in for the AdMob SDK (ad service not served by a registry and not rebuilt): serves no ads, so no ad ever
// asks for a purchase; only the members the billing code calls.
package com.google.android.gms.ads;

import com.google.android.gms.ads.purchase.InAppPurchaseListener;
import com.google.android.gms.ads.purchase.PlayStorePurchaseListener;

public final class InterstitialAd {
    /** No ad is served, so no ad ever asks this listener for a purchase. */
    public void setInAppPurchaseListener(InAppPurchaseListener listener) {
    }

    /** No ad is served, so no ad ever starts a Play Store purchase. */
    public void setPlayStorePurchaseParams(PlayStorePurchaseListener listener, String publicKey) {
    }
}
