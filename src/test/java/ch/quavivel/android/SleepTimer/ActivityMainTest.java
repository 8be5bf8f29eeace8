/*
 * Exercises ActivityMain and the timer state under Robolectric. It covers starting from the dial,
 * the alarm and the notification with its two actions, the START intent with a minutes extra, and
 * adding and removing presets by long press. Timer state is read back through SleepTimer's static
 * methods and SleepTimerPreferences, not only through the views. Each step that posts work is
 * followed by idle(), which advances the paused main looper by 20 ms so that posted tasks and due
 * frames run before the asserts.
 */
package ch.quavivel.android.SleepTimer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Collections;

/** Main screen (#4): start from the dial, the notification's Stop and Extend, the START intent. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    @Before
    public void setUp() {
        // While running, TimeView lays itself out again on every frame (as on a device), so
        // frames wait for the clock and idle() below is bounded.
        ShadowChoreographer.setPaused(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void dialStartsTimerAndNotificationExtendsAndStops() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        activity.findViewById(R.id.button_start_timePicker).performClick();
        idle();

        long end = SleepTimer.getCurrentAlarmTimeMillis(activity);
        // 5 * 60000 is 300000 ms. The 1000 ms delta allows for time passing between the click and
        // this read.
        assertEquals(System.currentTimeMillis() + 5 * 60000, end, 1000);
        // Needs one alarm whose trigger time equals end exactly and whose PendingIntent carries
        // the timer-end action.
        assertTrue(shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().stream().anyMatch(a -> a.triggerAtTime == end
                && "ch.quavivel.android.SleepTimer.receiver.ACTION_TIMER_END".equals(shadowOf(a.operation).getSavedIntent().getAction())));
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(47319);
        assertEquals("5 minutes left", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // actions[1] extends the timer and actions[0] stops it, as the asserts after each send
        // show.
        notification.actions[1].actionIntent.send();
        idle();
        // If the stored extend length were 10, the expected remaining time would be 15 minutes.
        assertEquals(5 + new SleepTimerPreferences(activity).getExtendMinutes(), SleepTimer.getMinutesRemaining(activity));
        notification.actions[0].actionIntent.send();
        idle();
        assertFalse(SleepTimer.isRunning(activity));
        assertNull(shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(47319));
        assertEquals("Start", ((TextView) activity.findViewById(R.id.button_start_stop)).getText().toString());
    }

    @Test
    public void startIntentStartsWithItsMinutesButNotWithNegativeOnes() {
        Intent start = new Intent("ch.quavivel.android.SleepTimer.action.START");
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class,
                start.putExtra("ch.quavivel.android.SleepTimer.extra.MINUTES", -3)).setup();
        assertFalse(SleepTimer.isRunning(controller.get()));

        // putExtra with the same key replaces -3 on the same Intent, so this delivery carries 20.
        controller.newIntent(start.putExtra("ch.quavivel.android.SleepTimer.extra.MINUTES", 20));
        idle();
        assertEquals(20, SleepTimer.getMinutesRemaining(controller.get()));

        // The screen made again from its saved state (e.g. on rotation) does not start the
        // stopped timer again.
        SleepTimer.stop(controller.get());
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        // The start intent still carries 20 minutes. Passing the saved state makes this a
        // recreation, and the assert below shows that the stopped timer is not started again.
        Robolectric.buildActivity(ActivityMain.class, start).setup(state);
        idle();
        assertFalse(SleepTimer.isRunning(controller.get()));
    }

    @Test
    public void longPressOnTheDialAddsAPresetAndOneOnThePresetRemovesIt() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        activity.findViewById(R.id.button_start_timePicker).performLongClick();
        ViewGroup presets = activity.findViewById(R.id.main_presetsContainer);
        // The new preset is the last child and shows the dial's 5 minutes.
        assertEquals("5", ((TextView) presets.getChildAt(presets.getChildCount() - 1)).getText().toString());
        assertEquals(Collections.singletonList(5), new SleepTimerPreferences(activity).getPresets());

        presets.getChildAt(presets.getChildCount() - 1).performLongClick();
        assertTrue(new SleepTimerPreferences(activity).getPresets().isEmpty());
        // Zero children shows that the container held only this one preset.
        assertEquals(0, presets.getChildCount());
    }
}
