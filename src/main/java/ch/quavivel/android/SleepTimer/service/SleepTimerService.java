/*
 * A foreground service that runs the go-to-sleep sequence and the shake-to-extend listener.
 * Commands arrive as startService intents: sleep, start shake-extend and try-stop. Timer state
 * changes arrive on the app's event bus, which the service joins in onCreate and leaves in
 * onDestroy. Sleeping creates a SleepTimerRunner bound to a main-looper handler. That runner
 * either finishes and calls onSleepRunnerFinished, or stopBeforeShutdown cancels it and restores
 * the volume while it can still be canceled. On each state change the service decides whether the
 * shake listener and the service itself should keep running.
 */
package ch.quavivel.android.SleepTimer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import ch.quavivel.android.SleepTimer.AnalyticsHelper;
import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimer;
import ch.quavivel.android.SleepTimer.SleepTimerApplication;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;
import ch.quavivel.android.SleepTimer.event.OnSleepTimerStateChanged;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;

import java.util.Calendar;

public class SleepTimerService extends Service {

    /**
     * Equal to SleepTimerNotifications' id, so the foreground notification and later notify calls
     * from that class replace one another.
     */
    private static final int SLEEP_NOTIFICATION_ID = 47319;

    private SleepTimerRunner mSleepTimerRunner;

    private SensorShakeListener mShakeListener;

    private SleepTimerNotifications mNotifications;

    private SleepTimerPreferences mSleepTimerPreferences;

    /**
     * Handler on the main looper. It is handed to the runner and used to post the final stop back
     * to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public class LocalBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        getSleepTimerApplication().getBus().register(this);

        mSleepTimerPreferences = new SleepTimerPreferences(this);

        mNotifications = new SleepTimerNotifications(this);
    }


    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        handleCommand(intent, startId);
        // When sticky, the system may restart the service with a null intent. handleCommand treats
        // that as having no action.
        return START_STICKY;
    }

    private void handleCommand(final Intent intent, final int startId) {
        final String action = (intent != null) ? intent.getAction() : null;
        if ("ch.quavivel.android.SleepTimer.service.ACTION_SLEEP".equals(action)) {
            startSleep(intent.getIntExtra("flags", 0));
        } else if ("ch.quavivel.android.SleepTimer.service.ACTION_SHAKE_EXTEND_START".equals(action)) {
            startShakeExtend();
        } else if ("ch.quavivel.android.SleepTimer.service.ACTION_TRY_STOP".equals(action)) {
            // Stops the timer only when there is no runner or the runner could still be canceled.
            // Otherwise the request is ignored and the runner finishes.
            if (stopBeforeShutdown()) {
                SleepTimer.stop(this);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        stopShakeExtend();
        getSleepTimerApplication().getBus().unregister(this);

        mSleepTimerRunner = null;

        super.onDestroy();
    }

    @Subscribe
    public void onSleepTimerStateChanged(final OnSleepTimerStateChanged stateChanged) {
        // Timer stopped: cancel any cancelable runner and end the service. The shake listener is
        // released in onDestroy.
        if (!stateChanged.isRunning()) {
            stopBeforeShutdown();
            stopSelf();
        } else if (stateChanged.isRunning()) {
            // While the timer is going to sleep nothing is done and the runner continues. Any
            // other running state, such as after an extend, cancels a cancelable runner first.
            if (!stateChanged.isGoingToSleep()) {
                stopBeforeShutdown();
                if (!shouldShakeExtendBeRunning(stateChanged.getMinutes())) {
                    stopShakeExtend();
                    stopSelf();
                }
            }
        }
    }

    private boolean shouldShakeExtendBeRunning(final int minutes) {
        boolean shouldBeRunning = true;
        // When there is no runner, the timer counts as cancelable.
        final boolean isRunnerInNonCancelableState = mSleepTimerRunner != null && !mSleepTimerRunner.canBeCanceled();
        final boolean canBeCancelled = !isRunnerInNonCancelableState;
        // Example: with period -2 and extend minutes set to 10, 10 minutes left keeps the listener
        // running and 11 does not. Period -1 keeps it for any non-negative minutes. Any other
        // period keeps it only in the last minute or less.
        switch (mSleepTimerPreferences.getShakeExtendRunningPeriod()) {
            case -2:
                shouldBeRunning = minutes <= mSleepTimerPreferences.getExtendMinutes() && canBeCancelled;
                break;
            case -1:
                shouldBeRunning = minutes >= 0 && canBeCancelled;
                break;
            default:
                shouldBeRunning = minutes <= 1 && canBeCancelled;
        }
        return shouldBeRunning;
    }

    private SleepTimerApplication getSleepTimerApplication() {
        return (SleepTimerApplication) getApplication();
    }

    public void startSleep(final int flags) {
        // Goes to the foreground before the runner starts, so the service already holds its
        // notification while sleep is under way.
        startForegroundInternal(getString(R.string.goToSleepNotification));
        mSleepTimerRunner = new SleepTimerRunner(this, mHandler, flags);
        mSleepTimerRunner.start();
    }

    /**
     * Called on the runner's thread once its on-sleep actions are done. The runner is cleared
     * before the posted stop, so stopBeforeShutdown won't cancel a runner that has already finished.
     */
    public void onSleepRunnerFinished() {
        mSleepTimerRunner = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SleepTimer.stop(SleepTimerService.this);
            }
        });
    }

    /**
     * The running notification always carries the Stop and Extend actions here.
     */
    private void startForegroundInternal(final CharSequence text) {
        startForeground(SLEEP_NOTIFICATION_ID, mNotifications.createRunningNotification(text, true));
    }

    private void startShakeExtend() {
        // The null check makes repeated start requests do nothing, so only the first one creates a
        // listener and plays the sound.
        if (mShakeListener == null) {
            startForegroundInternal(getNotificationText());
            // No sound is played at start when the period is -1, the case in which the listener
            // runs for any non-negative minutes left.
            if (mSleepTimerPreferences.getShakeExtendRunningPeriod() != -1) {
                playShakeExtendNotificationSound(SleepTimerService.this);
            }

            final float forceThresHold = new SleepTimerPreferences(this).getShakeExtendSensitivity();
            mShakeListener = new SensorShakeListener(forceThresHold, new SensorShakeListener.OnShakeListener() {
                @Override
                public void onShaked() {
                    AnalyticsHelper.trackShakeToExtend(SleepTimerService.this);
                    // A shake has no effect once the runner is past its cancelable point.
                    // Otherwise the runner is canceled with the volume restored, and the timer is
                    // then reset (extend type 2) or extended by the extend minutes, followed by
                    // the confirmation sound.
                    if (stopBeforeShutdown()) {
                        if (mSleepTimerPreferences.getShakeExtendExtendType() == 2) {
                            SleepTimer.reset(SleepTimerService.this);
                        } else {
                            final int shakeMinutes = mSleepTimerPreferences.getExtendMinutes();
                            SleepTimer.extend(SleepTimerService.this, shakeMinutes);
                        }
                        playShakeExtendNotificationSound(SleepTimerService.this);
                    }
                }
            });
            mShakeListener.start(this);
        }
    }

    private CharSequence getNotificationText() {
        CharSequence text;
        // Matches the notification mode: minutes left when it updates every minute, otherwise the
        // clock time of the current alarm.
        if (SleepTimer.showNotificationEveryMinute(this)) {
            final int minutesRemaining = SleepTimer.getMinutesRemaining(this);
            text = mNotifications.getMinutesLeftNotificationText(minutesRemaining);
        } else {
            final long currentAlarmTimeMillis = SleepTimer.getCurrentAlarmTimeMillis(this);
            final Calendar currentAlarmTime = Calendar.getInstance();
            currentAlarmTime.setTimeInMillis(currentAlarmTimeMillis);
            text = mNotifications.getEndTimeNotificationText(currentAlarmTime);
        }
        return text;
    }

    /**
     * Returns false only when a runner exists and can no longer be canceled. It returns true both
     * when there is no runner and when the runner was just canceled, in which case the volume is
     * restored first.
     */
    private boolean stopBeforeShutdown() {
        boolean canBeCancelled = true;
        if (mSleepTimerRunner != null && mSleepTimerRunner.canBeCanceled()) {
            mSleepTimerRunner.setVolumeBack();
            stopSleepTimerRunner();
        } else if (mSleepTimerRunner != null && !mSleepTimerRunner.canBeCanceled()) {
            canBeCancelled = false;
        }
        return canBeCancelled;
    }

    private void stopSleepTimerRunner() {
        // Clearing the field makes later checks see no runner, so a runner is canceled at most
        // once.
        if (mSleepTimerRunner != null) {
            mSleepTimerRunner.cancel();
            mSleepTimerRunner = null;
        }
    }

    public void stopShakeExtend() {
        if (mShakeListener != null) {
            mShakeListener.stop(this);
            mShakeListener = null;
        }
    }

    public static void playShakeExtendNotificationSound(final Context context) {
        // -1 means: use the volume from the preferences
        playSound(context, -1.0F, null);
    }

    /**
     * Volume is applied to both channels and -1 selects the preference volume. A null soundUri
     * selects the preference sound, and only that path honours the silent setting, so an explicit
     * URI plays even when silent is set.
     */
    public static void playSound(final Context context, final float volume, Uri soundUri) {
        final SleepTimerPreferences sleepTimerPreferences = new SleepTimerPreferences(context);
        float usedVolume = volume;
        if (usedVolume == -1.0F) {
            usedVolume = sleepTimerPreferences.getShakeExtendNotificationVolume();
        }
        if (soundUri == null) {
            if (sleepTimerPreferences.isShakeExtendNotificationSoundSilent()) {
                return;
            }
            soundUri = sleepTimerPreferences.getShakeExtendNotificationSound(context);
        }
        if (soundUri == null) {
            Crashlytics.logException(new IllegalStateException("soundUri for playSound is null"));
            return;
        }
        MediaPlayer mp = null;
        try {
            // MediaPlayer.create returns null when it cannot create the player, and a caught
            // NullPointerException also leaves mp null. Both reach the logged failure below.
            mp = MediaPlayer.create(context, soundUri);
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
        }
        if (mp != null) {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setVolume(usedVolume, usedVolume);
            // No reference to the player is kept, so releasing it when playback completes is the
            // only cleanup.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mp.start();

        } else {
            Crashlytics.logException(new IllegalStateException("Could not create MediaPlayer."));
        }
    }
}
