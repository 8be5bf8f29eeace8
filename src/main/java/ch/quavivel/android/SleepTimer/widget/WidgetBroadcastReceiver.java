/*
 * Handles the start/stop broadcast sent by a widget tap. An unpaid app only opens the unlock
 * screen. Otherwise a running timer is stopped, whatever the widget's configuration. When no timer
 * runs, the configuration looked up by widget id decides the outcome: missing shows an error, a
 * choose-minutes setting hands off to ActivityStart, and anything else starts the timer directly
 * with the saved minutes and player setting.
 */
package ch.quavivel.android.SleepTimer.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import ch.quavivel.android.SleepTimer.AnalyticsHelper;
import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimer;
import ch.quavivel.android.SleepTimer.UnlockTools;

/**
 * 
 * BroadcastReceiver, that receives calls from the widget
 *
 */
public class WidgetBroadcastReceiver  extends BroadcastReceiver {
	
	/**
	 * Intents with any other action are ignored by onReceive.
	 */
	public static final String ACTION_START_STOP = "ch.quavivel.android.SleepTimer.widget.ACTION_START_STOP";
	/**
	 * ActivityStart reads the widget id under this same key.
	 */
	public static final String EXTRA_WIDGET_ID = "extra_widget_id";

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(ACTION_START_STOP.equals(intent.getAction())) {

            if (!UnlockTools.isAppPaid(context)) {
                // A receiver has no activity task of its own, so starting an activity from this
                // context needs FLAG_ACTIVITY_NEW_TASK.
                UnlockTools.openUnlockActivity(context, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                int wid = intent.getIntExtra(EXTRA_WIDGET_ID, -1);
                WidgetConfiguration cfg = WidgetConfigurationSource.getConfig(context, wid);

                // This check comes before the null check, so a tap still stops a running timer
                // even when the widget's configuration cannot be found.
                if (SleepTimer.isRunning(context)) {
                    AnalyticsHelper.trackWidgetStopClick(context);
                    SleepTimer.requestStop(context);
                } else if (cfg == null) {
                    Toast.makeText(context, R.string.widget_not_found_error, Toast.LENGTH_LONG).show();
                } else if (cfg.shouldChooseMinutes()) {
                    AnalyticsHelper.trackWidgetStartClick(context);
                    Intent i = new Intent(context, ActivityStart.class);
                    // Passing the widget id on lets ActivityStart load and later update the same
                    // configuration.
                    i.putExtra(EXTRA_WIDGET_ID, wid);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    AnalyticsHelper.trackWidgetStartClick(context);
                    SleepTimer.start(context, cfg.getMinutes(context), cfg.shouldStartPlayer());
                }
            }
		}
	}

}
