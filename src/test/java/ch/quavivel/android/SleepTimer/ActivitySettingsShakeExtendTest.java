/*
 * Walks ActivitySettingsShakeExtend through three settings. Two rows open a list dialog whose
 * chosen item is stored. The third row starts ActivityChooseShakeSensitivity, and that activity's
 * saved result is handed back to the settings screen. Each value is then read through
 * SleepTimerPreferences, and finally a VerticalSeekBar built in code is measured.
 */
package ch.quavivel.android.SleepTimer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.VerticalSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shake-to-extend settings (#6): the chosen type, period and sensitivity are stored. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsShakeExtendTest {
    private static void choose(Activity activity, int row, int item) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Passes no view and uses the position as the id as well.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesChosenTypePeriodAndSensitivity() {
        ActivitySettingsShakeExtend activity = Robolectric.buildActivity(ActivitySettingsShakeExtend.class).setup().get();
        SleepTimerPreferences prefs = new SleepTimerPreferences(activity);

        choose(activity, R.id.activity_settings_shake_extend_extend_type, 1);
        // Item 1 is stored as 2, so the stored value is not the list position.
        assertEquals(2, prefs.getShakeExtendExtendType());
        choose(activity, R.id.activity_settings_shake_extend_running_period, 1);
        // Here item 1 is stored as -2.
        assertEquals(-2, prefs.getShakeExtendRunningPeriod());

        activity.findViewById(R.id.activity_settings_shake_extend_extension_length).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        ActivityChooseShakeSensitivity chooser = Robolectric.buildActivity(ActivityChooseShakeSensitivity.class, request).setup().get();
        ((SeekBar) chooser.findViewById(R.id.seekBar)).setProgress(50);
        chooser.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // Hands the chooser's result code and intent to the settings screen as its activity
        // result. The stored sensitivity is read only after this hand-off.
        shadowOf(activity).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Progress 50 leads to a stored sensitivity of 2.
        assertEquals(2f, prefs.getShakeExtendSensitivity(), 0.001f);

        // Made in code, with no thumb attribute, the bar still measures with the default thumb.
        VerticalSeekBar bar = new VerticalSeekBar(chooser);
        // A measure spec of 0 is UNSPECIFIED mode with size 0, so the bar chooses its own width.
        bar.measure(0, 0);
        assertTrue(bar.getMeasuredWidth() > 0);
    }
}
