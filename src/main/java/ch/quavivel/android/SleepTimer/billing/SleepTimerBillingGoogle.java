/*
 * Google Play billing built on IabHelper. The constructor calls onCreate, which sets the helper up
 * only when Play services are available; a failed setup clears the helper again, and a successful
 * one is reported to the listener. Queries and purchases run asynchronously through the helper,
 * and InternalIabListener wraps each returned Inventory in SleepTimerIabInventory before passing
 * it to the SleepTimerBillingListener. A finished purchase, whether from the helper or from an
 * interstitial ad, triggers a new purchase query, so the listener receives an update. onDestroy
 * disposes the shared helper and clears it.
 */
package ch.quavivel.android.SleepTimer.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.purchase.InAppPurchase;
import com.google.android.gms.ads.purchase.InAppPurchaseResult;
import com.google.android.gms.ads.purchase.PlayStorePurchaseListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;

public class SleepTimerBillingGoogle extends AbstractSleepTimerBilling {

    private IabHelper mHelper;
    private SleepTimerBillingListener mListener;
    private InternalIabListener mInternalIabListener = new InternalIabListener();
    /**
     * Set by each startPurchase and read when the purchase finishes, to record its response code.
     */
    private static InAppPurchase sCurrentPurchase;

    /**
     * Joins the four fixed parts in order into the base64 key used by both the helper and the
     * interstitial purchase params.
     */
    public static String computePublicKey() {
        return part1() + part2() + part3() + part4();
    }

    private static String part1() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjtHoFlcx0akITv8TM55F+qDKIuGmic8FERJokEi2dxu7vB30BMOQJgmB21g";
    }

    private static String part2() {
        return "Q9bh8i+TJUNz1tKwrcPCNKzCxG5f+zMH3antvfmcrRvAMp4+TcJ+GtTYcEC1x1rF0+sV1Zg6qqCpbK/xTEzctFujDMCnh4wjMiDi2Qo";
    }

    private static String part3() {
        return "4Rgn7ngGbo+iUsDraydEcmiYYqnPXBqxGHBTaXaL1biFK0dyRaXLFIhxcmbpz+8j29/tB4BqKpn14aVIeXSvJmxjuBMc7VA+8p6JoZx";
    }

    private static String part4() {
        return "9HGLFZcnEgtaxjwbdyrngrqT5J+QT2hvq06nmp2KVKDsfIgHHVHN/PR1v1nBwpLk0jMhxckXKdluwIDAQAB";
    }

    public SleepTimerBillingGoogle(Context context, SleepTimerBillingListener listener) {
        // Assigned before onCreate runs because the setup callback reads the listener.
        mListener = listener;
        onCreate(context);
    }

    public static boolean isIabAvailable(Context context) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context.getApplicationContext()) == ConnectionResult.SUCCESS;
    }

    @Override
    public void onCreate(Context context) {
        // Without Play services no helper is created, so the queries and startPurchase must not
        // be called.
        if (!isIabAvailable(context)) {
            return;
        }

        String base64EncodedPublicKey = computePublicKey();

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(context, base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // On failure the helper is dropped so that onActivityResult skips it; on success
                // the listener is told only if the helper was not cleared in the meantime, for
                // example by onDestroy.
                if (!result.isSuccess()) {
                    Crashlytics.logException(new Exception("Could not setup IAB: " + result.getMessage()));

                    mHelper = null;
                } else if (mHelper != null) {
                    mListener.onIabSetupFinished();
                }
            }
        });
    }

    /**
     * Disposing only when a helper is set and then clearing the field means repeated calls do
     * nothing further.
     */
    @Override
    public void onDestroy(Context context) {
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
    }

    /**
     * Requests SKU details for all eight unlock IDs, and the result goes to
     * onQueryProductDetailsResult whether or not it succeeded; an IllegalStateException from the
     * helper is logged and the query is dropped.
     */
    @Override
    public void queryProductDetails() {
        try {
            mHelper.queryInventoryAsync(true, SleepTimerBillingConstants.getUnlockItemIds(), mInternalIabListener);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Fetches owned purchases without SKU details; the listener is notified only when the query
     * succeeds.
     */
    @Override
    public void queryPurchases() {
        try {
            mHelper.queryInventoryAsync(false, null, mInternalIabListener.mPurchasesListener);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void startPurchase(Activity activity, InAppPurchase inAppPurchase) {
        sCurrentPurchase = inAppPurchase;
        mHelper.launchPurchaseFlow(activity, inAppPurchase.getProductId(), 189243, mInternalIabListener);
    }

    /**
     * Returns false whenever the result is not handled right now, either because there is no
     * helper or because setup is still pending, in which case the delayed handling produces no
     * return value.
     */
    @Override
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (mHelper != null) {
            if (mHelper.isSetupDone()) {
                return mHelper.handleActivityResult(requestCode, resultCode, data);
            } else {
                // Helper is not set up yet, so retry the result handling after one second.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when it runs, since the helper may have been disposed, or
                        // cleared by a failed setup, during the delay.
                        if (mHelper != null && mHelper.isSetupDone()) {
                            mHelper.handleActivityResult(requestCode, resultCode, data);
                        }
                    }
                }, 1000);
            }
        }

        return false;
    }

    @Override
    public void attachInterstitialListener(Activity activity, InterstitialAd interstitialAd) {
        interstitialAd.setPlayStorePurchaseParams(new PlayStorePurchaseListener() {

            @Override
            public boolean isValidPurchase(String productId) {
                return true;
            }

            // A successful result triggers a fresh purchase query; finishPurchase is called for
            // every result, successful or not.
            @Override
            public void onInAppPurchaseFinished(InAppPurchaseResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    queryPurchases();
                }
                result.finishPurchase();
            }
        }, computePublicKey());
    }

    /**
     * Inner class, so consumeAll uses the outer class's current mHelper.
     */
    public class SleepTimerIabInventory implements ISleepTimerIabInventory, ISleepTimerProductDetails, ISleepTimerPurchases {
        private Inventory mInventory;

        public SleepTimerIabInventory(Inventory inventory) {
            mInventory = inventory;
        }

        @Override
        public String getValidUnlockPurchaseProductId() {
            // Walks the IDs in getUnlockItemIds order, so with unlock and unlock_30_off both owned
            // it returns unlock; it returns null when none is owned.
            for (String itemId : SleepTimerBillingConstants.getUnlockItemIds()) {
                if (mInventory.hasValidPurchase(itemId)) {
                    return itemId;
                }
            }
            return null;
        }

        @Override
        public void consumeAll() {
            // Iterates over a copy so the loop does not depend on the inventory's list staying
            // unchanged; each consume runs asynchronously with no listener.
            for (Purchase purchase : new ArrayList<>(mInventory.getAllPurchases())) {
                mHelper.consumeAsync(purchase, null);
            }
        }

        @Override
        public boolean hasValidUnlockPurchase() {
            // Checks the same eight IDs as getUnlockItemIds, written out by hand, so both must be
            // kept in step when an ID changes.
            return mInventory.hasValidPurchase("unlock") || mInventory.hasValidPurchase("unlock2") ||
                    mInventory.hasValidPurchase("unlock3") || mInventory.hasValidPurchase("unlock4") ||
                    mInventory.hasValidPurchase("unlock_30_off") || mInventory.hasValidPurchase("unlock2_30_off") ||
                    mInventory.hasValidPurchase("unlock3_30_off") || mInventory.hasValidPurchase("unlock4_30_off");
        }

        @Override
        public String getPriceForItem(String itemId) {
            return mInventory.getSkuDetails(itemId).getPrice();
        }
    }

    /**
     * The purchase-only query reports through mPurchasesListener and the product query through
     * this object, so the two kinds of query reach different listener methods.
     */
    private class InternalIabListener implements IabHelper.OnIabPurchaseFinishedListener, IabHelper.QueryInventoryFinishedListener {

        private final IabHelper.QueryInventoryFinishedListener mPurchasesListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                if (result.isSuccess()) {
                    mListener.onPurchasesUpdated(new SleepTimerIabInventory(inv));
                }
            }
        };

        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            // On failure the details are null, so the listener must check success before using
            // them.
            mListener.onQueryProductDetailsResult(result.isSuccess(), result.isSuccess() ? new SleepTimerIabInventory(inv) : null);
        }

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            // Records the response on the purchase stored by startPurchase, which does nothing for
            // NormalInAppPurchase.
            if (sCurrentPurchase != null) {
                sCurrentPurchase.recordPlayBillingResolution(result.getResponse());
            }

            // On success the purchases are queried again and reach the listener as an update.
            if (result.isSuccess()) {
                queryPurchases();
            }
        }
    }
}
