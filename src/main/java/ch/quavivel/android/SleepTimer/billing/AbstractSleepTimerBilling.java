/*
 * Shared base for billing backends that funnels every purchase into the subclass's
 * startPurchase(Activity, InAppPurchase). A plain SKU is wrapped first, and a purchase requested
 * by an interstitial ad is logged to analytics before it is passed on.
 */
package ch.quavivel.android.SleepTimer.billing;

import android.app.Activity;

import ch.quavivel.android.SleepTimer.AnalyticsHelper;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.purchase.InAppPurchase;
import com.google.android.gms.ads.purchase.InAppPurchaseListener;

public abstract class AbstractSleepTimerBilling implements ISleepTimerBilling {


    /**
     * Wrapping the SKU in NormalInAppPurchase lets direct purchases follow the same path as
     * ad-requested ones.
     */
    public void startPurchase(Activity activity, String sku) {
        startPurchase(activity, new NormalInAppPurchase(sku));
    }

    @Override
    public void attachInterstitialListener(final Activity activity, final InterstitialAd interstitialAd) {
        interstitialAd.setInAppPurchaseListener(new InAppPurchaseListener() {
            @Override
            public void onInAppPurchaseRequested(InAppPurchase inAppPurchase) {
                AnalyticsHelper.trackIabStarted(inAppPurchase.getProductId());
                startPurchase(activity, inAppPurchase);
            }
        });
    }
}
