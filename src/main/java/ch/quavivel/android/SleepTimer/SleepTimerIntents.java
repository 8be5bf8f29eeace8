/*
 * Builds the intents the app uses to reach its own ControlReceiver and to ask other apps to change
 * volume. The Internal factories only construct and return explicit intents, each naming
 * ControlReceiver, one action string and the app's own package, so callers decide how to send or
 * wrap them. Outgoing instead sends its broadcast at once, with no target set.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Context;
import android.content.Intent;

import ch.quavivel.android.SleepTimer.receiver.ControlReceiver;

/**
 * A collection of the different {@link android.content.Intent}s which can be
 * used to communicate with this application.
 */
public class SleepTimerIntents {

    /**
     * The four factories differ only in the action string, so that string alone tells the requests
     * apart when they arrive.
     */
    public static class Internal {

        public static Intent getStopIntent(Context context) {
            Intent i = new Intent(context, ControlReceiver.class);
            i.setAction("ch.quavivel.android.SleepTimer.receiver.ACTION_STOP");
            i.setPackage(context.getPackageName());
            return i;
        }

        public static Intent getExtendIntent(Context context) {
            Intent i = new Intent(context, ControlReceiver.class);
            i.setAction("ch.quavivel.android.SleepTimer.receiver.ACTION_EXTEND");
            i.setPackage(context.getPackageName());
            return i;
        }

        public static Intent getAdjustVolumeIntent(Context context) {
            Intent i = new Intent(context, ControlReceiver.class);
            i.setAction("ch.quavivel.android.SleepTimer.receiver.ACTION_ADJUST_VOLUME");
            i.setPackage(context.getPackageName());
            return i;
        }

        public static Intent getAdjustVolumeLastMeasureIntent(Context context) {
            Intent i = new Intent(context, ControlReceiver.class);
            i.setAction("ch.quavivel.android.SleepTimer.receiver.ACTION_WAIT_NEXT_SONG_LAST_MEASURE");
            i.setPackage(context.getPackageName());
            return i;
        }

    }

    /**
     * These {@link android.content.Intent}s are broadcast to any receiver, e.g. to ask
     * it to adjust its volume.
     */
    public static class Outgoing {

        /**
         * Written with lowercase sleeptimer, unlike the package name; a listening app must match
         * this exact string.
         */
        private static final String ACTION_ADJUST_VOLUME = "ch.quavivel.android.sleeptimer.action.ADJUST_VOLUME";

        /**
         * No component or package is set, so any app registered for the action receives it; the
         * factor travels as a float extra named volume.
         */
        public static void sendAdjustVolumeBroadcast(Context ctx, float factor) {
            Intent i = new Intent(ACTION_ADJUST_VOLUME);
            i.putExtra("volume", factor);
            ctx.sendBroadcast(i);
        }

    }
}
