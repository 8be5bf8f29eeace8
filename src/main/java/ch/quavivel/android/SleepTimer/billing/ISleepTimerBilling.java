/*
 * Contract that a billing backend implements, covering its create and destroy lifecycle,
 * asynchronous queries, starting a purchase, the activity result that ends a purchase flow, and
 * hooking interstitial ads into purchasing.
 */
package ch.quavivel.android.SleepTimer.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.purchase.InAppPurchase;

public interface ISleepTimerBilling {

    void onCreate(Context context);
    void onDestroy(Context context);
    void queryPurchases();
    void queryProductDetails();
    void startPurchase(Activity activity, InAppPurchase inAppPurchase);
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
    void attachInterstitialListener(Activity activity, InterstitialAd interstitialAd);
}
