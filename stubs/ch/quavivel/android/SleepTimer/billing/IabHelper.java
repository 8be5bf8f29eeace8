/*
 * Stand-in for the in-app billing v3 helper (the Play billing service is not rebuilt): only the
 * members this app calls. It always answers UNPAID: setup succeeds, an inventory query reports no
 * purchases but price details for the SKUs asked, and a purchase flow fails.
 *
 * Test-only hook: sOwnedSkus stands for the purchases the store account owns; buying one of them
 * succeeds. Main code never touches it; only tests fill it, to see the app in its paid state.
 * consumeAsync removes a SKU from it.
 */
package ch.quavivel.android.SleepTimer.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    private static final String[] RESPONSE_DESCRIPTIONS = {
            "0:OK", "1:User canceled", "2:Service unavailable", "3:Billing unavailable",
            "4:Item unavailable", "5:Developer error", "6:Error", "7:Item already owned",
            "8:Item not owned"};

    /** Store prices in micros of the SKUs on sale; a "_30_off" SKU costs 70 % of its base SKU. */
    private static final Map<String, Long> PRICE_MICROS = new HashMap<>();

    static {
        PRICE_MICROS.put("unlock", 1990000L);
        PRICE_MICROS.put("unlock2", 2990000L);
        PRICE_MICROS.put("unlock3", 3990000L);
        PRICE_MICROS.put("unlock4", 4990000L);
    }

    /** Test-only: SKUs the store account owns. Never filled by main code. */
    static final List<String> sOwnedSkus = new CopyOnWriteArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mSetupDone;
    private boolean mDisposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public static String getResponseDesc(int code) {
        return code >= 0 && code < RESPONSE_DESCRIPTIONS.length ? RESPONSE_DESCRIPTIONS[code] : code + ":Unknown";
    }

    /** Connects to the stand-in store; the listener hears success on the main thread. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed");
        }
        mHandler.post(() -> {
            if (!mDisposed) {
                mSetupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public boolean isSetupDone() {
        return mSetupDone;
    }

    public void dispose() {
        mSetupDone = false;
        mDisposed = true;
    }

    /** Reports the owned purchases (none, outside tests) and, if asked, the details of the given SKUs. */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        final Inventory inventory = new Inventory();
        for (String sku : sOwnedSkus) {
            inventory.addPurchase(new Purchase(sku));
        }
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                Long micros = priceMicros(sku);
                if (micros != null) {
                    inventory.addSkuDetails(new SkuDetails(sku, NumberFormat.getCurrencyInstance().format(micros / 1e6)));
                }
            }
        }
        mHandler.post(() -> listener.onQueryInventoryFinished(
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory));
    }

    /**
     * The stand-in store sells nothing: the listener hears a failure at once and no purchase, unless
     * a test put the SKU in sOwnedSkus; then the purchase succeeds.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        checkSetupDone("launchPurchaseFlow");
        if (sOwnedSkus.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful: " + sku), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                    "No billing service in this build, cannot buy " + sku), null);
        }
    }

    /** No purchase screen is ever started, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Removes an owned purchase. The app passes no listener, so none is told. */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        sOwnedSkus.remove(purchase.getSku());
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private static Long priceMicros(String sku) {
        String suffix = "_30_off";
        if (sku.endsWith(suffix)) {
            Long base = PRICE_MICROS.get(sku.substring(0, sku.length() - suffix.length()));
            // 70 % of the base price, rounded to whole cents.
            return base == null ? null : Math.round(base * 0.7 / 10000) * 10000;
        }
        return PRICE_MICROS.get(sku);
    }
}
