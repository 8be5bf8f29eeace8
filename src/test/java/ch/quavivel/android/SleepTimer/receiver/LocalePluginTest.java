/*
 * Tests the app's plug-in receivers from the side of the host app. Helper methods build the edit
 * activities with the host's edit actions, read their result bundles and send those back as
 * fire-setting or query-condition broadcasts, idling the main looper so the receivers run before
 * any assertion. One test drives the action plug-in through start, extend, ignore and stop. One
 * checks the event plug-in's answers to queries after Tasker.sendEvent. One checks that starting
 * the timer sends the chosen Tasker task only after a receiver, a permission and a preferences
 * provider for Tasker are set up.
 */
package ch.quavivel.android.SleepTimer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Spinner;

import ch.quavivel.android.SleepTimer.ActivityLocaleEdit;
import ch.quavivel.android.SleepTimer.ActivityLocaleEventEdit;
import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimer;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;
import ch.quavivel.android.SleepTimer.Tasker;
import ch.quavivel.android.SleepTimer.view.TimeSetterView;

import net.dinglisch.android.tasker.TaskerIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalePluginTest {
    /**
     * Extra key that carries the plug-in's own settings from the editor's result into the fire and
     * query broadcasts.
     */
    private static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Tasker's part: opens the editor, sets the minutes and fires the edit result. */
    private void editAndFire(int minutes) {
        // Building and setting up the activity with the edit action is how the host opens the
        // editor; the result intent is read only after finish().
        Activity editor = Robolectric.buildActivity(ActivityLocaleEdit.class,
                new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")).setup().get();
        ((TimeSetterView) editor.findViewById(R.id.timeSetter)).setMinutes(minutes);
        editor.finish();
        Intent result = shadowOf(editor).getResultIntent();
        // The blurb the host shows must include the minutes just set, for example "Start timer: 25
        // min" for 25.
        assertEquals("Start timer: " + minutes + " min", result.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
        fire(result.getBundleExtra(BUNDLE));
    }

    private void fire(Bundle bundle) {
        mApp.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING").putExtra(BUNDLE, bundle));
        // sendBroadcast only queues delivery; idling the main looper runs the fire receiver before
        // the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editResultStartsAndExtendsToItsMinutesStopBundleStopsInvalidDoesNothing() {
        editAndFire(25);
        assertEquals(25, SleepTimer.getMinutesRemaining(mApp));
        // Firing 40 while 25 minutes remain leaves 40, not 65, so a fire sets the remaining time
        // rather than adding to it.
        editAndFire(40);
        assertEquals(40, SleepTimer.getMinutesRemaining(mApp));

        Bundle bundle = new Bundle();
        bundle.putInt("ch.quavivel.android.SleepTimer.extra.ACTION", 2);
        fire(bundle); // no minutes: invalid
        assertEquals(40, SleepTimer.getMinutesRemaining(mApp));
        // The same bundle with the message key set to 0 is acted on, and it stops the running
        // timer.
        bundle.putInt("ch.quavivel.android.SleepTimer.extra.STRING_MESSAGE", 0);
        fire(bundle);
        assertFalse(SleepTimer.isRunning(mApp));
    }

    /** Tasker's part: the event editor's result for the chosen spinner position. */
    private Bundle editEvent(int position) {
        Activity editor = Robolectric.buildActivity(ActivityLocaleEventEdit.class,
                new Intent("net.dinglisch.android.tasker.ACTION_EDIT_EVENT")).setup().get();
        ((Spinner) editor.findViewById(R.id.event)).setSelection(position);
        editor.finish();
        return shadowOf(editor).getResultIntent().getBundleExtra(BUNDLE);
    }

    /** Tasker's part: answers the request-query with a query for the configured event. */
    private int query(Intent requestQuery, Bundle bundle) {
        // A one-element array lets the anonymous final receiver hand the result code back, since
        // captured locals must be effectively final; 0 stays if nothing sets a code.
        final int[] code = {0};
        // Ordered broadcast with a final receiver: the plug-in's query receiver sets the result
        // code, and the final receiver reads it after every other receiver has run.
        mApp.sendOrderedBroadcast(new Intent("com.twofortyfouram.locale.intent.action.QUERY_CONDITION")
                .putExtras(requestQuery.getExtras()).putExtra(BUNDLE, bundle), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                code[0] = getResultCode();
            }
        }, null, 0, null, null);
        // Both the plug-in's receiver and the final receiver run only when the main looper is
        // idled, so code[0] is read after this.
        shadowOf(Looper.getMainLooper()).idle();
        return code[0];
    }

    @Test
    public void raisedEventIsSatisfiedOnlyForItsOwnIdAndEvent() {
        Tasker.sendEvent(mApp, "onSleep");
        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        // The request-query broadcast is the last one recorded, and its extras, which identify
        // this raise, are copied into every query below.
        Intent requestQuery = sent.get(sent.size() - 1);
        assertEquals("com.twofortyfouram.locale.intent.action.REQUEST_QUERY", requestQuery.getAction());
        // By the condition plug-in result codes, 16 is satisfied, 17 unsatisfied and 18 unknown;
        // spinner position 1 is the event that matches this raise, position 2 one that does not.
        assertEquals(16, query(requestQuery, editEvent(1)));
        assertEquals(17, query(requestQuery, editEvent(2)));
        assertEquals(17, query(requestQuery, new Bundle())); // no event (e.g. scrubbed)
        // A second raise replaces the one the old request-query refers to, so querying with the
        // old extras no longer gives a definite answer.
        Tasker.sendEvent(mApp, "onSleep");
        assertEquals(18, query(requestQuery, editEvent(1))); // an older raise: unknown
    }

    /** Tasker's preferences provider, as an installed Tasker with external access answers. */
    public static class TaskerPrefs extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"enabled", "ext_access"});
            cursor.addRow(new Object[] {"true", "true"});
            return cursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Scans every broadcast recorded so far, so a task sent by any earlier start in the same test
     * also counts.
     */
    private boolean taskRan(String task) {
        for (Intent intent : shadowOf(mApp).getBroadcastIntents()) {
            if (TaskerIntent.ACTION_TASK.equals(intent.getAction()) && task.equals(intent.getStringExtra("task_name"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startRunsChosenTaskOnlyWhenTaskerIsReady() {
        new SleepTimerPreferences(mApp).setTaskerOnStart("Lights off");
        SleepTimer.start(mApp, 10);
        // With no Tasker receiver, permission or provider in place, starting the timer sends no
        // task.
        assertFalse(taskRan("Lights off"));
        // Stopping here lets the second start below begin a fresh timer.
        SleepTimer.stop(mApp);

        // The next steps add a receiver for ACTION_TASK under Tasker's package name, grant the
        // run-tasks permission and register the preferences provider under the authority read
        // below.
        ComponentName taskerReceiver = new ComponentName("net.dinglisch.android.taskerm", "Receiver");
        shadowOf(mApp.getPackageManager()).addReceiverIfNotPresent(taskerReceiver);
        shadowOf(mApp.getPackageManager()).addIntentFilterForReceiver(taskerReceiver, new IntentFilter(TaskerIntent.ACTION_TASK));
        shadowOf(mApp).grantPermissions(TaskerIntent.PERMISSION_RUN_TASKS);
        Robolectric.setupContentProvider(TaskerPrefs.class, "net.dinglisch.android.tasker");
        SleepTimer.start(mApp, 10);
        assertTrue(taskRan("Lights off"));
    }
}
