/*
 * Refreshes the remaining-minutes display through SleepTimer on every broadcast it gets; unlike
 * the other receivers it does not check the action.
 */
package ch.quavivel.android.SleepTimer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ch.quavivel.android.SleepTimer.SleepTimer;

public class NotificationUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SleepTimer.onUpdateMinutesRemaining(context);
    }
}
