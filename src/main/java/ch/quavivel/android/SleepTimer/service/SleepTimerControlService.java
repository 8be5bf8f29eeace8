/*
 * A bound service that passes timer commands from clients to SleepTimer and pushes
 * minutes-remaining updates back to them, all through Messenger objects. A client binds and sends
 * code 1 with a replyTo Messenger to register, and it gets the current minutes in reply. Later
 * updates come from notifyMinutesRemaining, which goes through startService into onStartCommand.
 * That method then sends code 6 with the end time to each registered client and drops any client
 * whose send fails. The client list is touched only in onStartCommand and IncomingHandler, and
 * both run on the main thread.
 */
package ch.quavivel.android.SleepTimer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import ch.quavivel.android.SleepTimer.SleepTimer;

import java.util.ArrayList;

public class SleepTimerControlService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy, so it is true only while an instance of this
     * service exists.
     */
    private static boolean sIsRunning = false;

    private final Messenger mMessenger = new Messenger(new IncomingHandler());
    /**
     * Reply Messengers of registered clients, in order of registration. A client that registers
     * twice is held twice.
     */
    private final ArrayList<Messenger> mClients = new ArrayList<Messenger>();
    private int mBoundClients;

    @Override
    public void onCreate() {
        super.onCreate();

        sIsRunning = true;
    }

    @Override
    public void onDestroy() {
        sIsRunning = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            switch (action) {
                case "ch.quavivel.android.SleepTimer.service.SleepTimerControlService.ACTION_INFORM_MINUTES":
                    // A missing extra yields -1, the same value the register reply uses for a
                    // timer that is not running.
                    final int minutes = intent.getIntExtra("minutes", -1);
                    // Walks from the end so that removing a failed client does not shift the
                    // indexes still to be visited.
                    for (int i = mClients.size() - 1; i >= 0; i--) {
                        final Messenger client = mClients.get(i);
                        try {
                            // 6: minutes remaining
                            final Message message = Message.obtain(null, 6, minutes, 0);
                            final Bundle data = new Bundle();
                            // Only these pushed updates carry the end time. The register reply in
                            // IncomingHandler has no data bundle, and a missing extra is sent as
                            // 0.
                            data.putLong("endTimeMillis", intent.getLongExtra("endTimeMillis", 0));
                            message.setData(data);
                            client.send(message);
                        } catch (RemoteException e) {
                            mClients.remove(client);
                        }
                    }
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        mBoundClients++;
        return mMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mBoundClients--;
        return super.onUnbind(intent);
    }

    /**
     * Does nothing unless the service already exists, so reporting minutes never creates the
     * service just to find that no client is registered.
     */
    public static void notifyMinutesRemaining(final Context context, final int minutes, final long endTimeMillis) {
        if (sIsRunning) {
            context.startService(new Intent(context, SleepTimerControlService.class)
                    .setAction("ch.quavivel.android.SleepTimer.service.SleepTimerControlService.ACTION_INFORM_MINUTES")
                    .putExtra("minutes", minutes)
                    .putExtra("endTimeMillis", endTimeMillis));
        }
    }

    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // register client and reply with the minutes remaining (-1 if not running)
                    mClients.add(msg.replyTo);
                    // The reply carries -1 when the timer is not running, otherwise the minutes
                    // from SleepTimer.
                    final boolean isRunning = SleepTimer.isRunning(SleepTimerControlService.this);
                    int minutes = -1;
                    if (isRunning) {
                        minutes = SleepTimer.getMinutesRemaining(SleepTimerControlService.this);
                    }
                    try {
                        msg.replyTo.send(Message.obtain(null, 6, minutes, 0));
                    } catch (RemoteException e) {
                        // A client whose first reply fails is removed right after it was added.
                        mClients.remove(msg.replyTo);
                    }
                    break;
                }
                case 2:
                    // unregister client
                    mClients.remove(msg.replyTo);
                    break;
                case 3: {
                    // start with the given minutes
                    final int minutes = msg.arg1;
                    // Commands 3, 4 and 5 send no reply. Clients learn the outcome only from later
                    // code 6 updates.
                    SleepTimer.start(SleepTimerControlService.this, minutes);
                    break;
                }
                case 4:
                    SleepTimer.requestStop(SleepTimerControlService.this);
                    break;
                case 5:
                    SleepTimer.sleepNow(SleepTimerControlService.this);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
