/*
 * Answers a Tasker-style condition query for events this app raised. setTaskerEvent stores the
 * latest message id and event name. A query is satisfied only when it carries that same
 * pass-through id and its bundle names the same event.
 */
package ch.quavivel.android.SleepTimer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import net.dinglisch.android.tasker.BundleScrubber;
import net.dinglisch.android.tasker.TaskerPlugin;

/**
 * Handles action to query the condition.
 */
public class LocaleQueryReceiver extends BroadcastReceiver {

    /**
     * Starts with id -1, which the check below never accepts, so the null event name is never read
     * before setTaskerEvent runs.
     */
    private static Pair<Integer, String> sLastEvent = new Pair<>(-1, null);

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if ("com.twofortyfouram.locale.intent.action.QUERY_CONDITION".equals(intent.getAction())) {
            // Both the intent and its bundle are scrubbed before any extra is read.
            BundleScrubber.scrub(intent);
            final Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
            BundleScrubber.scrub(bundle);

            int messageId = TaskerPlugin.Event.retrievePassThroughMessageID(intent);
            if (messageId != -1 && sLastEvent.first == messageId) {
                String event = sLastEvent.second;
                if (bundle != null && event.equals(bundle.getString("ch.quavivel.sleeptimer.event.extra.EVENT")))
                {
                    // condition satisfied
                    setResultCode(16);
                }
                else {
                    // condition unsatisfied
                    setResultCode(17);
                }
            }
            else {
                // condition unknown
                setResultCode(18);
            }
        }
    }

    /**
     * Replaces the whole pair at once, so a query always sees the id and event from the same call.
     */
    public static void setTaskerEvent(int messageId, String event) {
        sLastEvent = new Pair<>(messageId, event);
    }
}
