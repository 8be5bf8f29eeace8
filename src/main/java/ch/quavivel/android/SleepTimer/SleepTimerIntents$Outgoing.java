package ch.quavivel.android.SleepTimer;

import android.content.Context;
import android.content.Intent;

/**
 * Class containing static helper methods for sending app-specific {@link android.content.Intent}s.
 */
public class SleepTimerIntents$Outgoing {

    public static void sendAdjustVolumeBroadcast(Context context, float factor) {
        // An implicit broadcast with no package set. Receivers read factor as the float extra
        // "volume".
        final Intent intent = new Intent("ch.quavivel.android.sleeptimer.action.ADJUST_VOLUME");
        intent.putExtra("volume", factor);
        context.sendBroadcast(intent);
    }
}
