package ch.quavivel.android.SleepTimer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Spinner;

import ch.quavivel.android.SleepTimer.ActivityLocaleEdit;
import ch.quavivel.android.SleepTimer.ActivityLocaleEventEdit;
import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimer;
import ch.quavivel.android.SleepTimer.Tasker;
import ch.quavivel.android.SleepTimer.view.TimeSetterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalePluginTest {
    private static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Tasker's part: opens the editor, sets the minutes and fires the edit result. */
    private void editAndFire(int minutes) {
        Activity editor = Robolectric.buildActivity(ActivityLocaleEdit.class,
                new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")).setup().get();
        ((TimeSetterView) editor.findViewById(R.id.timeSetter)).setMinutes(minutes);
        editor.finish();
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("Start timer: " + minutes + " min", result.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
        fire(result.getBundleExtra(BUNDLE));
    }

    private void fire(Bundle bundle) {
        mApp.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING").putExtra(BUNDLE, bundle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editResultStartsAndExtendsToItsMinutesStopBundleStopsInvalidDoesNothing() {
        editAndFire(25);
        assertEquals(25, SleepTimer.getMinutesRemaining(mApp));
        editAndFire(40);
        assertEquals(40, SleepTimer.getMinutesRemaining(mApp));

        Bundle bundle = new Bundle();
        bundle.putInt("ch.quavivel.android.SleepTimer.extra.ACTION", 2);
        fire(bundle); // no minutes: invalid
        assertEquals(40, SleepTimer.getMinutesRemaining(mApp));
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
        final int[] code = {0};
        mApp.sendOrderedBroadcast(new Intent("com.twofortyfouram.locale.intent.action.QUERY_CONDITION")
                .putExtras(requestQuery.getExtras()).putExtra(BUNDLE, bundle), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                code[0] = getResultCode();
            }
        }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return code[0];
    }

    @Test
    public void raisedEventIsSatisfiedOnlyForItsOwnIdAndEvent() {
        Tasker.sendEvent(mApp, "onSleep");
        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        Intent requestQuery = sent.get(sent.size() - 1);
        assertEquals("com.twofortyfouram.locale.intent.action.REQUEST_QUERY", requestQuery.getAction());
        assertEquals(16, query(requestQuery, editEvent(1)));
        assertEquals(17, query(requestQuery, editEvent(2)));
        assertEquals(17, query(requestQuery, new Bundle())); // no event (e.g. scrubbed)
        Tasker.sendEvent(mApp, "onSleep");
        assertEquals(18, query(requestQuery, editEvent(1))); // an older raise: unknown
    }
}
