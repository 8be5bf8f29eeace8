/*
 * Drives ActivityMain under Robolectric through its About dialog, its feedback menu item and the
 * AppLover rate prompt, then checks the resulting texts and intents. A link is followed by
 * clicking the first ClickableSpan of a TextView and reading the intent that the shadow
 * application records; that intent then builds the target activity. The rate test seeds AppLover's
 * counters and the package install time, and each launch() builds a fresh ActivityMain. Counters
 * and preferences carry over between launches within a test, so the order of steps decides each
 * expected result.
 */
package ch.quavivel.android.SleepTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ch.tutti.android.applover.AppLover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedbackTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    private Intent clickLink(AlertDialog dialog, int textViewId) {
        // Only the first clickable span is clicked. A TextView with no spans throws
        // ArrayIndexOutOfBoundsException at index 0.
        TextView view = dialog.findViewById(textViewId);
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
        // Takes the next recorded activity start from the application's shadow, or null if none is
        // waiting.
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void aboutDialogOpensItsScreensAndLinkFeedbackOfPaidAppSendsMail() {
        new SleepTimerPreferences(mApp).setIsPaidWithIab(true);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.about);
        // Runs the posted work so the dialog is shown before getLatestAlertDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 1.0 (1)", ((TextView) about.findViewById(R.id.about_dialog_version_textview)).getText().toString());
        Intent changeLog = clickLink(about, R.id.about_dialog_changelog_textview);
        TextView text = Robolectric.buildActivity(ActivityAboutChangeLog.class, changeLog).setup().get().findViewById(R.id.text);
        assertTrue(text.getText().toString().contains("Shake the phone to extend the timer"));
        Intent openSource = clickLink(about, R.id.about_dialog_donate_textview);
        text = Robolectric.buildActivity(ActivityAboutOpenSource.class, openSource).setup().get().findViewById(R.id.text);
        // More than 5 means at least six URL spans.
        assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length > 5);
        assertEquals("http://studio.example", clickLink(about, R.id.about_dialog_other_apps_textview).getDataString());

        shadowOf(main).clickMenuItem(R.id.feedback);
        // The feedback item starts an intent that carries the mail intent in EXTRA_INTENT. If that
        // extra were missing, mail would be null and the next line would throw.
        Intent mail = shadowOf(mApp).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("mail@sleeptimer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("SleepTimer Feedback/Bug/Request (1.0)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** A launch of the main screen; returns its rate prompt, or null. */
    private AlertDialog launch() {
        FragmentActivity main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment check comes first because getLatestAlertDialog could otherwise return an
        // older dialog from an earlier step.
        return main.getSupportFragmentManager().findFragmentByTag("applover_dialog") == null
                ? null : ShadowAlertDialog.getLatestAlertDialog();
    }

    private void installedDaysAgo(int days) {
        // The extra 1000 ms puts the install one second beyond whole days. With 14, the install is
        // 14 days and 1 s ago, so a 14-day check still holds if a few milliseconds pass. With 13,
        // it stays short of 14 days.
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - Duration.ofDays(days).toMillis() - 1000;
    }

    private AlertDialog press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the newest dialog after the click, which is the same dialog if the click opened
        // none.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void ratePromptShowsOnlyWhenAllThresholdsAreMetAndNeverAgainAfterNoThanks() {
        AppLover appLover = AppLover.get(mApp);
        installedDaysAgo(14);
        for (int i = 0; i < 7; i++) {
            appLover.monitorCustomEvent(mApp, "sleep");
        }
        // Five monitored launches. launch() below adds a sixth, which the next assert expects to
        // be too few even with 14 days and seven sleeps.
        for (int i = 0; i < 5; i++) {
            appLover.monitorLaunch(mApp);
        }
        assertNull(launch()); // 6 launches
        // With launches now at seven, 13 days still keep the prompt away. Restoring 14 days before
        // the next launch shows it.
        installedDaysAgo(13);
        assertNull(launch()); // 13 days
        installedDaysAgo(14);
        AlertDialog first = launch();
        assertEquals("Do you like Sleep Timer?", shadowOf(first).getMessage().toString());

        // "Not really" leads to the e-mail dialog; "later" starts the counting over.
        AlertDialog email = press(first, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Sorry to hear that. Would you tell us what to improve?", shadowOf(email).getMessage().toString());
        press(email, DialogInterface.BUTTON_NEUTRAL);
        // After the reset come six launches and six sleeps. launch() adds another launch, but
        // sleeps stay at six.
        for (int i = 0; i < 6; i++) {
            appLover.monitorLaunch(mApp);
            appLover.monitorCustomEvent(mApp, "sleep");
        }
        assertNull(launch()); // 6 sleeps
        appLover.monitorCustomEvent(mApp, "sleep");
        AlertDialog rate = press(launch(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Rate now", rate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // This negative press ends the prompt for good: the launch below gets none, even though
        // its counters keep growing.
        press(rate, DialogInterface.BUTTON_NEGATIVE);
        assertNull(launch());
    }
}
