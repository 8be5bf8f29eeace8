/*
 * Carries out a fired plugin setting from a Locale-style host. After checking the bundle, it
 * starts or resets the timer, stops it, or sleeps at once, depending on the action code stored in
 * the bundle.
 */
package ch.quavivel.android.SleepTimer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.quavivel.android.SleepTimer.AnalyticsHelper;
import ch.quavivel.android.SleepTimer.SleepTimer;
import ch.quavivel.android.SleepTimer.util.locale.LocalePlugin;

/**
 * Handles action to fire setting.
 */
public class LocaleFireReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        AnalyticsHelper.ensureInitialized(context.getApplicationContext());
        if ("com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction())) {
            final Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
            if (LocalePlugin.isBundleValid(bundle)) {
                if (LocalePlugin.getAction(bundle) == 0) {
                    final int minutes = LocalePlugin.getMinutes(bundle);
                    if (SleepTimer.isRunning(context)) {
                        AnalyticsHelper.trackLocaleExtend();
                        // Extends by the difference so the remaining time becomes exactly the
                        // requested value. For example, 30 requested with 12 left extends by 18,
                        // and with 40 left the argument is -10.
                        SleepTimer.extend(context, minutes - SleepTimer.getMinutesRemaining(context));
                    } else {
                        AnalyticsHelper.trackLocaleStart();
                        SleepTimer.start(context, minutes);
                    }
                } else if (LocalePlugin.getAction(bundle) == 2) {
                    SleepTimer.requestStop(context);
                } else {
                    // Reached for any valid action code other than 0 and 2.
                    SleepTimer.sleepNow(context);
                }
            }
        }
    }
}
