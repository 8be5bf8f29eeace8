// Stand-in for the AdMob SDK (ad service not served by a registry and not rebuilt): hears that an ad asks for a purchase.
package com.google.android.gms.ads.purchase;

public interface InAppPurchaseListener {
    void onInAppPurchaseRequested(InAppPurchase inAppPurchase);
}
