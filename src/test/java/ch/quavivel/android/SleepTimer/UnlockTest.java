/*
 * Tests the paid state and the unlock screen with TestPlayStore shadowing billing; own sets
 * purchases per test and reset in tearDown clears them. The tests cover the answer to a paid-state
 * request broadcast and the four price tiers. They also check that only an owned product marks the
 * app paid and opens the thank-you screen, and the struck-through old price of the 30 percent
 * offer. The last two cover paid state taken from a legacy paid package and the store when the
 * main screen starts, and consuming a purchase from the developer screen.
 */
package ch.quavivel.android.SleepTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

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
    /**
     * Prefix of the app's action and extra names; each use appends a suffix.
     */
    private static final String ST = "ch.quavivel.android.SleepTimer.";
    private final Application mApp = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Owned products are kept by the TestPlayStore class, so they are cleared before the next
        // test.
        TestPlayStore.reset();
    }

    private ActivityUnlock openUnlock(Intent intent) {
        ActivityUnlock unlock = Robolectric.buildActivity(ActivityUnlock.class, intent).setup().get();
        // Idles the main looper so work posted during setup has run before the views are read.
        idleMainLooper();
        return unlock;
    }

    private static TextView text(ActivityUnlock unlock, int tier, int id) {
        return (TextView) unlock.findViewById(tier).findViewById(id);
    }

    @Test
    public void unpaidByDefault() {
        assertFalse(UnlockTools.isAppPaid(mApp));
        // The request names the asking package; the answer is expected as a broadcast addressed to
        // that package.
        mApp.sendBroadcast(new Intent(ST + "action.REQUEST_PAID_STATE").putExtra(ST + "extra.SENDER_PACKAGE_NAME", "com.example.asker"));
        idleMainLooper();
        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        // The last recorded broadcast is the answer, since the request itself is recorded first.
        Intent answer = sent.get(sent.size() - 1);
        assertEquals(ST + "action.PAID_STATE_RESPONSE", answer.getAction());
        assertEquals("com.example.asker", answer.getPackage());
        // A default of true makes the assertion fail if the extra is missing.
        assertFalse(answer.getBooleanExtra(ST + "extra.IS_PAID", true));

        ActivityUnlock unlock = openUnlock(null);
        assertEquals(View.GONE, unlock.findViewById(R.id.loading).getVisibility());
        for (int tier : new int[] {R.id.unlock1, R.id.unlock2, R.id.unlock3, R.id.unlock4}) {
            assertTrue(text(unlock, tier, R.id.text_name).length() > 0);
            // The price must contain a digit, so it reads as a loaded price and not as empty or
            // placeholder text.
            assertTrue(text(unlock, tier, R.id.text_price).getText().toString().matches(".*\\d.*"));
        }
    }

    @Test
    public void purchase_onlyAGrantedOneSetsPaidAndThanks() {
        ActivityUnlock unlock = openUnlock(null);
        // unlock1 is not owned, so its click marks nothing paid and starts no activity.
        unlock.findViewById(R.id.unlock1).performClick();
        idleMainLooper();
        assertFalse(UnlockTools.isAppPaid(mApp));
        assertNull(shadowOf(unlock).getNextStartedActivity());

        // Marks unlock3 as owned before its click, so the purchase comes back granted.
        TestPlayStore.own("unlock3");
        unlock.findViewById(R.id.unlock3).performClick();
        idleMainLooper();
        assertTrue(new SleepTimerPreferences(mApp).isPaidWithIab());
        assertEquals(ActivityThankYou.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thirtyPercentOff_strikesOldPrice() {
        String normal = text(openUnlock(null), R.id.unlock1, R.id.text_price).getText().toString();
        UnlockTools.openUnlockActivity(mApp, true);
        // openUnlockActivity with true starts the unlock screen in its offer mode; the recorded
        // intent is reused to build that screen.
        Spanned price = (Spanned) text(openUnlock(shadowOf(mApp).getNextStartedActivity()), R.id.unlock1, R.id.text_price).getText();
        assertFalse(price.toString().startsWith(normal));
        StrikethroughSpan span = price.getSpans(0, price.length(), StrikethroughSpan.class)[0];
        // The struck span covers the old price, and the character before it is a space, so the
        // text reads new price, a space, then the struck old price.
        assertEquals(" " + normal, price.subSequence(price.getSpanStart(span) - 1, price.getSpanEnd(span)).toString());
    }

    @Test
    public void mainStart_setsPaidFromLegacyPackageAndStore() {
        PackageInfo legacy = new PackageInfo();
        // A package named with the app's prefix plus paid, with no other fields set.
        legacy.packageName = ST + "paid";
        shadowOf(mApp.getPackageManager()).installPackage(legacy);
        TestPlayStore.own("unlock");
        Robolectric.buildActivity(ActivityMain.class).setup();
        idleMainLooper();
        // Both flags are expected: isPaid from the legacy package and isPaidWithIab from the owned
        // unlock product.
        assertTrue(new SleepTimerPreferences(mApp).isPaid());
        assertTrue(new SleepTimerPreferences(mApp).isPaidWithIab());
    }

    @Test
    public void developerScreen_consumesPurchases() {
        TestPlayStore.own("unlock2");
        // Clicking consume on the developer screen leaves unlock2 no longer owned.
        Robolectric.buildActivity(ActivitySettingsDeveloper.class).setup().get().findViewById(R.id.setting_consume_purchase).performClick();
        idleMainLooper();
        assertFalse(TestPlayStore.owns("unlock2"));
    }
}
