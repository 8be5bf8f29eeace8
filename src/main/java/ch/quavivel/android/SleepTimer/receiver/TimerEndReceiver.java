/*
 * Hands the timer-end broadcast to SleepTimer.onTimerEnd; a broadcast with any other action, or
 * none, does nothing.
 */
package ch.quavivel.android.SleepTimer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ch.quavivel.android.SleepTimer.SleepTimer;

public class TimerEndReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("ch.quavivel.android.SleepTimer.receiver.ACTION_TIMER_END".equals(action)) {
            SleepTimer.onTimerEnd(context);
        }
    }
}
