/*
 * Shows four in-app purchase items, loads their prices through SleepTimerBilling, and moves to a
 * thank-you screen once a valid unlock purchase is reported. onCreate picks one of two item ID
 * arrays from an intent flag and wires each row's click to startPurchase. Billing setup then fires
 * the product-detail and purchase queries, whose callbacks fill in prices and hide the loading
 * view, or record payment and finish. The mIsLoading flag is shared by those callbacks and the
 * click handlers and blocks purchases until a callback has arrived. In the discounted case each
 * row also shows the normal item's price struck through.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.pm.misc.kzNZ;

import ch.quavivel.android.SleepTimer.billing.ISleepTimerProductDetails;
import ch.quavivel.android.SleepTimer.billing.ISleepTimerPurchases;
import ch.quavivel.android.SleepTimer.billing.SleepTimerBilling;
import ch.quavivel.android.SleepTimer.billing.SleepTimerBillingConstants;
import ch.quavivel.android.SleepTimer.billing.SleepTimerBillingListener;
import ch.quavivel.android.SleepTimer.widget.ActivityThankYou;

/**
 * Activity that shows the in-app purchases
 */
public class ActivityUnlock extends ActivityBase implements SleepTimerBillingListener {
    /**
     * Created in onCreate; onActivityResult and onDestroy dereference it without a null check, so
     * they rely on onCreate having run.
     */
    private SleepTimerBilling mSleepTimerBilling;
    /**
     * Starts true so taps are ignored until onPurchasesUpdated, or onQueryProductDetailsResult
     * with a non-null inventory, clears it; nothing sets it back to true.
     */
    private boolean mIsLoading = true;
    /**
     * Read once from the launching intent; it decides both which item IDs are sold and whether
     * updatePrice appends the normal price.
     */
    private boolean mIs30PercentOff;
    /**
     * Index 0 to 3 maps to rows unlock1 to unlock4, so the chosen array needs at least four IDs or
     * onCreate throws ArrayIndexOutOfBoundsException.
     */
    private String[] mUseItemIds;

    private SleepTimerPreferences mPreferences;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded, so the billing helper sees the results of purchase
        // flows it started from this activity.
        mSleepTimerBilling.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.activity_unlock);

        setupActionBarUpIcon();

        mPreferences = new SleepTimerPreferences(this);

        // A missing extra defaults to false, which selects the normal item set.
        mIs30PercentOff = getIntent().getBooleanExtra(kzNZ.RpJUuxVfKaf, false);
        mUseItemIds = mIs30PercentOff ? SleepTimerBillingConstants.getUnlockItemIdsOff()
                : SleepTimerBillingConstants.getUnlockItemIdsNormal();

        // The activity is passed twice; as the SleepTimerBillingListener it receives the setup and
        // query callbacks below.
        mSleepTimerBilling = new SleepTimerBilling(this, this);

        // Rows are wired before any price is known; their clicks stay inert until mIsLoading is
        // cleared.
        setupUnlockItem(mUseItemIds[0],
                R.id.unlock1, R.drawable.ic_donut, R.string.donut);
        setupUnlockItem(mUseItemIds[1],
                R.id.unlock2, R.drawable.ic_coffee, R.string.coffee);
        setupUnlockItem(mUseItemIds[2],
                R.id.unlock3, R.drawable.ic_pizza, R.string.pizza_slice);
        setupUnlockItem(mUseItemIds[3],
                R.id.unlock4, R.drawable.ic_lunch, R.string.lunch);

        AnalyticsHelper.trackOpenUnlockScreen();
    }

    @Override
    protected void onDestroy() {
        // The billing helper is released before the superclass teardown runs.
        mSleepTimerBilling.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onIabSetupFinished() {
        // Each query answers through its own callback, onQueryProductDetailsResult or
        // onPurchasesUpdated, and either one can clear mIsLoading.
        mSleepTimerBilling.queryProductDetails();
        mSleepTimerBilling.queryPurchases();
    }

    @Override
    public void onPurchasesUpdated(ISleepTimerPurchases purchases) {
        // Cleared even when nothing was bought, so the purchase query alone enables clicks,
        // possibly while prices are still blank.
        mIsLoading = false;

        if (purchases.hasValidUnlockPurchase()) {
            AnalyticsHelper.trackIabUnlocked(purchases.getValidUnlockPurchaseProductId());
            // The paid flag is stored before leaving, because this activity finishes right after.
            mPreferences.setIsPaidWithIab(true);
            finishWithThankYou();
        }
    }

    @Override
    public void onQueryProductDetailsResult(boolean success, ISleepTimerProductDetails inventory) {
        // A null inventory leaves the loading view visible and mIsLoading unchanged; the success
        // flag is not checked, so a non-null inventory with success false still fills the prices.
        if (inventory == null) {
            return;
        }

        updatePrice(inventory, 0, R.id.unlock1);
        updatePrice(inventory, 1, R.id.unlock2);
        updatePrice(inventory, 2, R.id.unlock3);
        updatePrice(inventory, 3, R.id.unlock4);

        mIsLoading = false;

        // The loading view is hidden only here, so after a purchase-only callback rows are
        // clickable while the indicator still shows.
        findViewById(R.id.loading).setVisibility(View.GONE);
    }

    private void finishWithThankYou() {
        startActivity(new Intent(this, ActivityThankYou.class));
        // Finishing removes this screen from the back stack, so going back from the thank-you
        // screen does not return here.
        finish();
    }

    /**
     * The row is found by unlockResId and its image and text_name children are looked up inside
     * it, so every row layout must contain both IDs.
     */
    private void setupUnlockItem(final String itemId, int unlockResId, int imageResId, int nameResId) {
        View unlockView = findViewById(unlockResId);
        ((ImageView) unlockView.findViewById(R.id.image)).setImageResource(imageResId);
        ((TextView) unlockView.findViewById(R.id.text_name)).setText(nameResId);
        // itemId is captured per row, so each row starts the purchase for its own ID.
        unlockView.setOnClickListener(v -> {
            if (!mIsLoading) {
                AnalyticsHelper.trackIabStarted(itemId);
                mSleepTimerBilling.startPurchase(ActivityUnlock.this, itemId);
            }
        });
    }

    private void updatePrice(ISleepTimerProductDetails inventory, int itemNumber, int unlockResId) {
        // itemNumber must be a valid index into mUseItemIds, i.e. 0 to 3 for the four rows.
        String price = inventory.getPriceForItem(mUseItemIds[itemNumber]);
        TextView textPrice = (TextView) findViewById(unlockResId).findViewById(R.id.text_price);
        textPrice.setText(price);
        if (mIs30PercentOff) {
            // The old price is looked up at the same index in the normal array, so both arrays
            // must list matching items in the same order.
            String priceOld = inventory.getPriceForItem(SleepTimerBillingConstants.getUnlockItemIdsNormal()[itemNumber]);
            // Built from the text just set, so the discounted price comes first and the old price
            // is appended after a space.
            SpannableStringBuilder priceText = new SpannableStringBuilder(textPrice.getText());
            priceText.append(" ");
            priceText.append(priceOld);
            // Example: price "2.10" and old price "3.00" give "2.10 3.00" of length 9, so start is
            // 9 - 4 = 5 and end is 9, covering only "3.00".
            int start = priceText.length() - priceOld.length();
            int end = priceText.length();
            priceText.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            priceText.setSpan(new TextAppearanceSpan(this, R.style.Text_OldPrice), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textPrice.setText(priceText);
        }
    }
}
