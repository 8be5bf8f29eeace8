/*
 * Drives SleepTimerControlService's Messenger interface the way a client app would. The service is
 * created once and bound directly through onBind; a client Messenger on the main looper keeps a
 * copy of every reply. send() posts a message with the client as replyTo, then hands any start
 * intents the service issued for itself to the controller as onStartCommand calls. The test walks
 * through registering, timer changes and unregistering, reading minutes from reply code 6.
 */
package ch.quavivel.android.SleepTimer.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import ch.quavivel.android.SleepTimer.SleepTimer;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerControlServiceTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<Message> mReplies = new ArrayList<>();
    private final Messenger mClient = new Messenger(new Handler(getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles msg after handleMessage returns, so a copy is kept instead of
            // the original.
            mReplies.add(Message.obtain(msg));
        }
    });
    private final ServiceController<SleepTimerControlService> mController =
            Robolectric.buildService(SleepTimerControlService.class).create();
    /**
     * Calling onBind directly yields the service's binder without a real bind through the context.
     */
    private final Messenger mService = new Messenger(mController.get().onBind(new Intent(mApp, SleepTimerControlService.class)));

    /** Sends as a client app would; the service's own start intents reach it, as on Android. */
    private void send(int what, int arg1) throws Exception {
        Message msg = Message.obtain(null, what, arg1, 0);
        msg.replyTo = mClient;
        mService.send(msg);
        idleMainLooper();
        // Drains the whole started-service queue; intents for other components are taken and
        // dropped.
        for (Intent started; (started = shadowOf(mApp).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(SleepTimerControlService.class.getName())) {
                mController.withIntent(started).startCommand(0, 0);
            }
        }
        // A second idle lets replies sent from onStartCommand reach the client handler.
        idleMainLooper();
    }

    private int lastMinutes() {
        Message last = mReplies.get(mReplies.size() - 1);
        // Every reply read here must be code 6; arg1 is -1 when no timer runs.
        assertEquals(6, last.what);
        return last.arg1;
    }

    @Test
    public void registeredClientHearsTimerChangesUntilItUnregisters() throws Exception {
        send(1, 0);
        assertEquals(-1, lastMinutes());
        send(3, 30);
        assertEquals(30, lastMinutes());
        // Besides the minutes, the reply's data carries an end time that must lie in the future
        // for a running 30-minute timer.
        assertTrue(mReplies.get(mReplies.size() - 1).getData().getLong("endTimeMillis") > System.currentTimeMillis());
        send(4, 0);
        assertEquals(-1, lastMinutes());
        send(5, 0);
        assertEquals(0, lastMinutes());

        send(2, 0);
        int heard = mReplies.size();
        // The timer still starts, but after code 2 the client hears nothing, so the reply count
        // stays where it was.
        send(3, 10);
        assertTrue(SleepTimer.isRunning(mApp));
        assertEquals(heard, mReplies.size());
        // Destroying the service ends the timer work it started.
        mController.destroy();
    }
}
