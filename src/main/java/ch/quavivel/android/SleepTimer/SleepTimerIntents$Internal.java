/*
 * Builds explicit Intents aimed at ControlReceiver for its stop and extend actions; the two
 * methods differ only in the action string they set.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Context;
import android.content.Intent;

import ch.quavivel.android.SleepTimer.receiver.ControlReceiver;

/**
 * Class containing static helper methods for creating app-specific {@link Intent}s.
 */
public class SleepTimerIntents$Internal {

    public static Intent getStopIntent(Context context) {
        Intent intent = new Intent(context, ControlReceiver.class);
        intent.setAction("ch.quavivel.android.SleepTimer.receiver.ACTION_STOP");
        // The package restriction, on top of the explicit component, limits delivery to components
        // of this same app.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static Intent getExtendIntent(Context context) {
        Intent intent = new Intent(context, ControlReceiver.class);
        intent.setAction("ch.quavivel.android.SleepTimer.receiver.ACTION_EXTEND");
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
