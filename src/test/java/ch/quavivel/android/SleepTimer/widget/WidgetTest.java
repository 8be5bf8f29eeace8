/*
 * Tests the home screen widget end to end. configure() binds widget id 7 to
 * SleepTimerWidgetProvider, opens ActivityConfigure for it and, when the screen is still open,
 * ticks the given checkbox, sets the minutes and presses OK. The tests then tap the rendered
 * widget, send the widget's broadcasts and check the started activities, the timer and the row
 * WidgetConfigurationSource keeps for the widget. Unpaid runs end in ActivityUnlock with no row
 * saved; paid runs save the row, toggle the timer, ask for minutes through ActivityStart and
 * ActivityChooseMinutes, and lose the row on deletion.
 */
package ch.quavivel.android.SleepTimer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ch.quavivel.android.SleepTimer.ActivityChooseMinutes;
import ch.quavivel.android.SleepTimer.ActivityUnlock;
import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimer;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;
import ch.quavivel.android.SleepTimer.SleepTimerWidgetProvider;
import ch.quavivel.android.SleepTimer.view.TimeSetterView;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private static final int WIDGET = 7;
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager mWidgets = shadowOf(AppWidgetManager.getInstance(mApp));

    /** The home screen places the widget (sizes of res/xml/widget_info.xml) and opens its configure screen. */
    private Activity configure(int checkboxId, int minutes) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(mApp, SleepTimerWidgetProvider.class);
        info.minWidth = 110;
        info.minHeight = 110;
        // Binding before the activity starts lets the configure screen find a placed widget for
        // this id.
        mWidgets.addBoundWidget(WIDGET, info);
        Activity configure = Robolectric.buildActivity(ActivityConfigure.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET)).setup().get();
        // A screen that finished during setup gets no input; the tests check what it started or
        // returned instead.
        if (!configure.isFinishing()) {
            ((CheckBox) configure.findViewById(checkboxId)).setChecked(true);
            ((TimeSetterView) configure.findViewById(R.id.timer)).setMinutes(minutes);
            configure.findViewById(R.id.button_ok).performClick();
        }
        return configure;
    }

    private String started() {
        return shadowOf(mApp).getNextStartedActivity().getComponent().getClassName();
    }

    private void tap() {
        // Clicks the image in the views rendered for this widget, which sends its pending intent;
        // idling delivers it.
        mWidgets.getViewFor(WIDGET).findViewById(R.id.image).performClick();
        idleMainLooper();
    }

    @Test
    public void unpaid_configureAndTapOpenUnlock() {
        configure(R.id.checkbox_use_custom_minutes, 25);
        assertEquals(ActivityUnlock.class.getName(), started());
        // Unpaid, configuring stores no row for the widget.
        assertNull(WidgetConfigurationSource.getConfig(mApp, WIDGET));

        // setClass makes the broadcast explicit, so it reaches WidgetBroadcastReceiver directly.
        mApp.sendBroadcast(new Intent(WidgetBroadcastReceiver.ACTION_START_STOP).setClass(mApp, WidgetBroadcastReceiver.class)
                .putExtra(WidgetBroadcastReceiver.EXTRA_WIDGET_ID, WIDGET));
        idleMainLooper();
        assertEquals(ActivityUnlock.class.getName(), started());
        assertFalse(SleepTimer.isRunning(mApp));
    }

    @Test
    public void paid_configuredWidgetStartsStopsAndLosesRowWhenDeleted() {
        new SleepTimerPreferences(mApp).setIsPaidWithIab(true);
        Activity configure = configure(R.id.checkbox_use_custom_minutes, 25);
        // The host keeps a placed widget only if configure returns RESULT_OK with the same widget
        // id.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(WIDGET, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(25, WidgetConfigurationSource.getConfig(mApp, WIDGET).getMinutes());

        tap();
        // The first tap starts the widget's custom 25 minutes and the second stops the timer.
        assertEquals(25, SleepTimer.getMinutesRemaining(mApp));
        tap();
        assertFalse(SleepTimer.isRunning(mApp));

        // The deleted broadcast goes straight to the provider, which must drop this widget's row.
        mApp.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(mApp, SleepTimerWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET));
        idleMainLooper();
        assertNull(WidgetConfigurationSource.getConfig(mApp, WIDGET));
    }

    @Test
    public void paid_chooseMinutesWidgetAsksThenStarts() {
        new SleepTimerPreferences(mApp).setIsPaidWithIab(true);
        configure(R.id.checkbox_set_minutes, 25);
        tap();
        // The tap started ActivityStart; building it with that intent makes it ask for minutes by
        // starting ActivityChooseMinutes.
        Activity activityStart = Robolectric.buildActivity(ActivityStart.class, shadowOf(mApp).getNextStartedActivity()).setup().get();
        Intent ask = shadowOf(activityStart).getNextStartedActivity();
        assertEquals(ActivityChooseMinutes.class.getName(), ask.getComponent().getClassName());
        // Delivers the chooser's result of 12 minutes back to ActivityStart.
        shadowOf(activityStart).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("minutes", 12));
        assertEquals(12, SleepTimer.getMinutesRemaining(mApp));
        // The chosen 12 also replaces the 25 saved in the widget's row.
        assertEquals(12, WidgetConfigurationSource.getConfig(mApp, WIDGET).getMinutes());
    }
}
