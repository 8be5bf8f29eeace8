// Stand-in for the AdMob SDK (ad service not served by a registry and not rebuilt): hears about Play Store purchases that an ad started.
package com.google.android.gms.ads.purchase;

public interface PlayStorePurchaseListener {
    boolean isValidPurchase(String productId);

    void onInAppPurchaseFinished(InAppPurchaseResult result);
}
