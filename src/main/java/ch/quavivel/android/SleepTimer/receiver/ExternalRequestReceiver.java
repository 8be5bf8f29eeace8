/*
 * Answers another app's request for the paid state by broadcasting a reply addressed to the
 * package named in the request's sender extra.
 */
package ch.quavivel.android.SleepTimer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ch.quavivel.android.SleepTimer.SleepTimerPreferences;

public class ExternalRequestReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("ch.quavivel.android.SleepTimer.action.REQUEST_PAID_STATE".equals(action)) {
            String senderPackageName = intent.getStringExtra("ch.quavivel.android.SleepTimer.extra.SENDER_PACKAGE_NAME");
            Intent responseIntent = new Intent("ch.quavivel.android.SleepTimer.action.PAID_STATE_RESPONSE");
            responseIntent.setPackage(senderPackageName);

            SleepTimerPreferences prefs = new SleepTimerPreferences(context);
            // Reports paid if either preference flag is set, so a purchase through either path
            // gives true; the reply is sent whether the answer is true or false.
            responseIntent.putExtra("ch.quavivel.android.SleepTimer.extra.IS_PAID", prefs.isPaid() || prefs.isPaidWithIab());
            context.sendBroadcast(responseIntent);
        }
    }
}
