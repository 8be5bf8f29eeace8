/*
 * Hands work to the automation app's plug-in interface. runTask broadcasts a TaskerIntent naming a
 * task, but only for a non-empty name and when TaskerIntent.testStatus reports OK. sendEvent
 * broadcasts a REQUEST_QUERY intent naming ActivityLocaleEventEdit, adding a pass-through message
 * ID and recording the code through LocaleQueryReceiver.setTaskerEvent.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.quavivel.android.SleepTimer.receiver.LocaleQueryReceiver;

import net.dinglisch.android.tasker.TaskerIntent;
import net.dinglisch.android.tasker.TaskerPlugin;

/**
 * Tasker support.
 */
public abstract class Tasker {
    public static void runTask(Context context, String taskName) {
        // Null or empty names are ignored without any broadcast.
        if (!TextUtils.isEmpty(taskName)) {
            // check that we have permissions
            TaskerIntent.Status status = TaskerIntent.testStatus(context);
            // Any status other than OK drops the task silently.
            if (TaskerIntent.Status.OK.equals(status)) {
                // start the task
                Intent intent = new TaskerIntent(taskName);
                context.sendBroadcast(intent);
            }
        }
    }

    public static void sendEvent(Context context, String code) {
        Intent intent = new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
                .putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", ActivityLocaleEventEdit.class.getName());
        // The message ID is attached and the code recorded before sending, so both are in place
        // when the broadcast goes out.
        LocaleQueryReceiver.setTaskerEvent(TaskerPlugin.Event.addPassThroughMessageID(intent), code);
        context.sendBroadcast(intent);
    }
}
