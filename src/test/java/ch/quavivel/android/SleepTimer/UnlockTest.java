package ch.quavivel.android.SleepTimer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ch.quavivel.android.SleepTimer.billing.TestPlayStore;
import ch.quavivel.android.SleepTimer.widget.ActivityThankYou;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestPlayStore.class)
public class UnlockTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private static final int[] TIERS = {R.id.unlock1, R.id.unlock2, R.id.unlock3, R.id.unlock4};

    @After
    public void tearDown() {
        TestPlayStore.reset();
    }

    private ActivityUnlock openUnlock(Intent intent) {
        ActivityUnlock unlock = Robolectric.buildActivity(ActivityUnlock.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return unlock;
    }

    private static CharSequence price(ActivityUnlock unlock, int tier) {
        return ((TextView) unlock.findViewById(tier).findViewById(R.id.text_price)).getText();
    }

    @Test
    public void unpaidByDefault_answersUnpaidAndShowsFourPricedTiers() {
        assertFalse(UnlockTools.isAppPaid(mApp));
        mApp.sendBroadcast(new Intent("ch.quavivel.android.SleepTimer.action.REQUEST_PAID_STATE")
                .putExtra("ch.quavivel.android.SleepTimer.extra.SENDER_PACKAGE_NAME", "com.example.asker"));
        shadowOf(getMainLooper()).idle();
        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("ch.quavivel.android.SleepTimer.action.PAID_STATE_RESPONSE", answer.getAction());
        assertEquals("com.example.asker", answer.getPackage());
        assertFalse(answer.getBooleanExtra("ch.quavivel.android.SleepTimer.extra.IS_PAID", true));

        ActivityUnlock unlock = openUnlock(null);
        assertEquals(View.GONE, unlock.findViewById(R.id.loading).getVisibility());
        for (int tier : TIERS) {
            assertTrue(((TextView) unlock.findViewById(tier).findViewById(R.id.text_name)).length() > 0);
            assertTrue(price(unlock, tier).toString().matches(".*\\d.*"));
        }
    }

    @Test
    public void purchase_onlyOneTheStoreGrantsSetsPaidAndThanks() {
        ActivityUnlock unlock = openUnlock(null);
        unlock.findViewById(R.id.unlock1).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(UnlockTools.isAppPaid(mApp));
        assertEquals(null, shadowOf(unlock).getNextStartedActivity());

        TestPlayStore.own("unlock3");
        unlock.findViewById(R.id.unlock3).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(new SleepTimerPreferences(mApp).isPaidWithIab());
        assertEquals(ActivityThankYou.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thirtyPercentOff_showsDiscountWithOldPriceStruckThrough() {
        String normal = price(openUnlock(null), R.id.unlock1).toString();
        UnlockTools.openUnlockActivity(mApp, true);
        Spanned text = (Spanned) price(openUnlock(shadowOf(mApp).getNextStartedActivity()), R.id.unlock1);
        assertTrue(text.toString().endsWith(" " + normal));
        assertFalse(text.toString().startsWith(normal));
        StrikethroughSpan span = text.getSpans(0, text.length(), StrikethroughSpan.class)[0];
        assertEquals(normal, text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
    }

    @Test
    public void mainStart_setsPaidFromLegacyPackageAndFromStorePurchase() {
        PackageInfo legacy = new PackageInfo();
        legacy.packageName = "ch.quavivel.android.SleepTimer.paid";
        shadowOf(mApp.getPackageManager()).installPackage(legacy);
        TestPlayStore.own("unlock");
        Robolectric.buildActivity(ActivityMain.class).setup();
        shadowOf(getMainLooper()).idle();
        assertTrue(new SleepTimerPreferences(mApp).isPaid());
        assertTrue(new SleepTimerPreferences(mApp).isPaidWithIab());
    }

    @Test
    public void developerScreen_consumesPurchases() {
        TestPlayStore.own("unlock2");
        ActivitySettingsDeveloper developer = Robolectric.buildActivity(ActivitySettingsDeveloper.class).setup().get();
        developer.findViewById(R.id.setting_consume_purchase).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(TestPlayStore.owns("unlock2"));
    }
}
