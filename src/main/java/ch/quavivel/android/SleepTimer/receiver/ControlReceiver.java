/*
 * Routes control broadcasts by action string to the matching SleepTimer call: stop, extend by the
 * minutes saved in preferences, one volume adjustment step, or the last check while waiting for
 * the next song. Because each comparison calls equals on the constant string, an unknown or
 * missing action is ignored.
 */
package ch.quavivel.android.SleepTimer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ch.quavivel.android.SleepTimer.SleepTimer;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;

public class ControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("ch.quavivel.android.SleepTimer.receiver.ACTION_STOP".equals(action)) {
            SleepTimer.requestStop(context);
        } else if ("ch.quavivel.android.SleepTimer.receiver.ACTION_EXTEND".equals(action)) {
            int minutes = new SleepTimerPreferences(context).getExtendMinutes();
            SleepTimer.extend(context, minutes);
        } else if ("ch.quavivel.android.SleepTimer.receiver.ACTION_ADJUST_VOLUME".equals(action)) {
            SleepTimer.LoweringVolume.onAdjustVolumeAction(context);
        } else if ("ch.quavivel.android.SleepTimer.receiver.ACTION_WAIT_NEXT_SONG_LAST_MEASURE".equals(action)) {
            SleepTimer.WaitForNextSong.onLastMeasure(context);
        }
    }
}
