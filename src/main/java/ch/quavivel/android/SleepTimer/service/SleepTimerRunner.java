/*
 * Runs the end of a sleep timer on its own thread. It fades the music stream down one level at a
 * time, waits, then tries a series of ways to stop playback. After that it applies the optional
 * on-sleep settings and tells Tasker and broadcast listeners about each stage. run() drives the
 * whole sequence, and cancel() sets a flag and interrupts the thread. The flag is checked during
 * the fade and between the early steps, until mCanBeCanceled turns false. The music volume read
 * before the fade is kept so it can be restored once playback has stopped.
 */
package ch.quavivel.android.SleepTimer.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import ch.quavivel.android.SleepTimer.AnalyticsHelper;
import ch.quavivel.android.SleepTimer.DeadServicesKiller;
import ch.quavivel.android.SleepTimer.RemoteConfig;
import ch.quavivel.android.SleepTimer.SleepTimerApplication;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;
import ch.quavivel.android.SleepTimer.Tasker;
import ch.quavivel.android.SleepTimer.event.OnNotificationActionRequestEvent;
import ch.quavivel.android.SleepTimer.receiver.LocalDeviceAdminReceiver;
import ch.quavivel.android.SleepTimer.util.DeviceSupport;
import ch.quavivel.android.SleepTimer.util.Flags;
import ch.quavivel.android.SleepTimer.util.PackageNamesUtil;
import ch.tutti.android.applover.AppLover;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Bus;

import java.util.List;

public class SleepTimerRunner extends Thread {
    private final AudioManager mAudioManager;
    private final Handler mHandler;
    private final SleepTimerNotifications mNotifications;
    private final SleepTimerService mService;
    private final int mFlags;
    private final SleepTimerPreferences mPreferences;
    /**
     * Music stream volume read at the start of dimMusicVolume; setVolumeBack writes it back after
     * playback stops.
     */
    private int mVolumeBeforeDimming;
    /**
     * Set by cancel(). The fade loop and run check it between steps, and the finally block in run
     * uses it to decide whether the service is told the runner finished.
     */
    private boolean mCanceled = false;
    /**
     * Turned false in run once the fade and the wait are over, so canBeCanceled reports that the
     * stop sequence has started.
     */
    private boolean mCanBeCanceled = true;

    /**
     * The handler is only used to deliver audio focus callbacks on Android O and later.
     */
    public SleepTimerRunner(SleepTimerService service, Handler handler, int runFlags) {
        AnalyticsHelper.ensureInitialized(service.getApplication());

        mFlags = runFlags;
        mHandler = handler;
        mService = service;
        mNotifications = new SleepTimerNotifications(service);
        mAudioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        mPreferences = new SleepTimerPreferences(service);
    }

    /**
     * Runs after the music has been dealt with, applying Wi-Fi, Bluetooth and silent mode in that
     * order as each is enabled.
     */
    private void additionalOnSleepSettings(SleepTimerPreferences.OnSleepSetting onSleepSetting) {
        if (onSleepSetting.turnOffWifi) {
            turnOffWifi();
        }
        if (onSleepSetting.turnOffBluetooth) {
            turnOffBluetooth();
        }
        if (onSleepSetting.turnOnSilentMode) {
            turnOnSilentMode();
        }
    }

    private void dimMusicVolume() {
        mVolumeBeforeDimming = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (shouldFadeOut(mPreferences)) {
            // Spreads the fade duration evenly over one step per volume level. With a 30 s fade
            // and volume 10 this is 30000 / 10 = 3000 ms, setting 9, 8 … 0 over ten steps.
            // shouldFadeOut passes only when the volume read there is above zero.
            int stepDelay = (mPreferences.getFadeOutDuration() * 1000) / mVolumeBeforeDimming;
            int newVolume = mVolumeBeforeDimming - 1;
            while (newVolume >= 0 && !mCanceled) {
                setVolume(newVolume);
                try {
                    // An interrupt from cancel() cuts this sleep short, and the loop condition
                    // then sees mCanceled and stops.
                    Thread.sleep(stepDelay);
                } catch (InterruptedException ignored) {
                }
                newVolume--;
            }
        }
    }

    private void launchHomeScreen() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mService.startActivity(intent);
    }

    /**
     * Requests AUDIOFOCUS_GAIN with a listener that ignores changes, so players that honour focus
     * loss should pause.
     */
    private void requestAudioFocus() {
        // API 26 and later need an AudioFocusRequest with media attributes; older releases use the
        // stream-based call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            AudioFocusRequest focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(false)
                    .setOnAudioFocusChangeListener(new EmptyOnAudioFocusChangeListener(), mHandler)
                    .build();

            mAudioManager.requestAudioFocus(focusRequest);
        } else {
            mAudioManager.requestAudioFocus(new EmptyOnAudioFocusChangeListener(), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Players normally receive this broadcast when headphones are unplugged, so sending it is
     * another way to prompt a pause. Failures are recorded instead of thrown so the stop sequence
     * carries on.
     */
    private void sendBecomingNoisyBroadcast() {
        try {
            mService.sendBroadcast(new Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    private boolean shouldFadeOut(SleepTimerPreferences preferences) {
        // Fades only if flag value 1 is not set in the run flags, a fade duration is configured,
        // the music volume is above zero and music is playing.
        return !Flags.isFlagSet(mFlags, 1) && preferences.getFadeOutDuration() > 0 && mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0 && mAudioManager.isMusicActive();
    }

    /**
     * Interruptions are only printed, so cancel() shortens such a wait but does not end the
     * caller's sequence.
     */
    private void sleepAndIgnoreInterrupt(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private void turnOffBluetooth() {
        // From Android 12, disabling the adapter needs BLUETOOTH_CONNECT; without it this returns
        // quietly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(mService, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (!DeviceSupport.canTurnOffBluetooth(mService)) {
            return;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter.disable();
    }

    /**
     * Tries stop methods one after another. Each gets one second, then the tracker records the
     * step's name if music has stopped by then. Most later steps are skipped once isMusicActive is
     * false. The notification step, home screen, screen off and killDeadServices depend only on
     * their own conditions.
     */
    private void turnOffMusic(SleepTimerPreferences.OnSleepSetting onSleepSetting) {
        Bus bus = ((SleepTimerApplication) mService.getApplication()).getBus();
        AnalyticsHelper.StopSolutionTracker stopSolutionTracker = new AnalyticsHelper.StopSolutionTracker(mAudioManager);

        // handled by NotificationListener
        if (NotificationListener.isEnabledInSecurity(mService)) {
            // Posts on the application bus for the notification listener, which only runs when
            // that listener is enabled in security settings.
            bus.post(new OnNotificationActionRequestEvent(true));
            sleepAndIgnoreInterrupt(1000);
            stopSolutionTracker.trackIfStopped("notification");
        }
        // try to close audiofocus first
        if (mAudioManager.isMusicActive()) {
            requestAudioFocus();
            sleepAndIgnoreInterrupt(1000);
            stopSolutionTracker.trackIfStopped("audio_focus");
        }
        if (onSleepSetting.goToHomeScreen) {
            launchHomeScreen();
            sleepAndIgnoreInterrupt(1000);
            stopSolutionTracker.trackIfStopped("home_screen");
        }
        if (onSleepSetting.turnScreenOff) {
            turnScreenOff();
            sleepAndIgnoreInterrupt(1000);
            stopSolutionTracker.trackIfStopped("SCREEN_OFF");
        }
        // Also gated by a remote config experiment, so the setting alone does not trigger the
        // pause broadcast.
        if (mAudioManager.isMusicActive() && onSleepSetting.sendPauseBroadcast) {
            if (RemoteConfig.Experiments.shouldSendPauseMusicBroadcast()) {
                sendPauseBroadcast();
                sleepAndIgnoreInterrupt(1000);
                stopSolutionTracker.trackIfStopped("pause_broadcast");
            }
        }
        if (mAudioManager.isMusicActive()) {
            sendBecomingNoisyBroadcast();
            sleepAndIgnoreInterrupt(1000);
            stopSolutionTracker.trackIfStopped("becoming_noisy_broadcast");
        }
        if (mAudioManager.isMusicActive()) {
            if (onSleepSetting.sendStopBroadcast) {
                sendStopBroadcast();
                sleepAndIgnoreInterrupt(1000);
                stopSolutionTracker.trackIfStopped("stop_broadcast");
            }
        }
        if (mAudioManager.isMusicActive()) {
            // Sends the stop key to each running music app by package, followed by one shared
            // one-second wait.
            List<String> runningMusicApplications = PackageNamesUtil.getRunningMusicApplications(mService);
            for (String musicApplication : runningMusicApplications) {
                sendStopBroadcast(musicApplication);
            }
            sleepAndIgnoreInterrupt(1000);
            stopSolutionTracker.trackIfStopped("stop_broadcast_to_apps");
        }
        // Runs regardless of playback state, and the wait after it is not tracked.
        killDeadServices();
        sleepAndIgnoreInterrupt(1000);
        // A second stop broadcast is sent after the service kill, recorded under its own name.
        if (mAudioManager.isMusicActive()) {
            if (onSleepSetting.sendStopBroadcast) {
                sendStopBroadcast();
                sleepAndIgnoreInterrupt(1000);
                stopSolutionTracker.trackIfStopped("stop_broadcast_2");
            }
        }

        // Records the last-resort case when no step stopped playback; run then mutes the stream in
        // its finally block.
        stopSolutionTracker.trackLastResortMutedIfNotStopped();
    }

    private void turnOffWifi() {
        if (!DeviceSupport.canTurnOffWifi()) {
            return;
        }

        WifiManager wifiManager = (WifiManager) mService.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
    }

    /**
     * Sets notification volume to 0 and the ringer to silent, then turns vibration off for
     * notifications and the ringer.
     */
    private void turnOnSilentMode() {
        mAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
        mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
        mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
    }

    private void turnScreenOff() {
        DevicePolicyManager policyManager = (DevicePolicyManager) mService.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(mService, LocalDeviceAdminReceiver.class);
        // Locking the screen needs this app to be an active device admin through
        // LocalDeviceAdminReceiver; otherwise nothing happens.
        if (policyManager.isAdminActive(componentName)) {
            policyManager.lockNow();
        }
    }

    private void waitAfterFade() {
        // Setting in seconds, so 5 becomes a 5000 ms wait; zero or below skips the wait.
        int waitAfterFade = mPreferences.getAfterFadeWaitSeconds();
        if (waitAfterFade > 0) {
            sleepAndIgnoreInterrupt(1000L * waitAfterFade);
        }
    }

    public boolean canBeCanceled() {
        return mCanBeCanceled;
    }

    public void cancel() {
        // The flag is set before the interrupt, so the woken thread sees it when it checks.
        mCanceled = true;
        interrupt();
    }

    public void killDeadServices() {
            DeadServicesKiller.killAddedServices(mService);
    }

    @Override
    public void run() {
        mCanBeCanceled = true;
        SleepTimerPreferences.OnSleepSetting onSleepSetting = mPreferences.getOnSleepSetting();
        try {
            // The true argument is used for the fade phase; the plain call further down is used
            // once the stop sequence starts.
            mNotifications.showGoingToSleepNotification(true);
            dimMusicVolume();
            // Returns without notifying the service, since the finally block skips that when
            // canceled.
            if (mCanceled) {
                return;
            }
            waitAfterFade();
            if (mCanceled) {
                return;
            }
            // Past this point cancel() still sets the flag, but run no longer checks it until the
            // finally block.
            mCanBeCanceled = false;
            mService.stopShakeExtend();

            mNotifications.showGoingToSleepNotification();
            Tasker.runTask(mService, mPreferences.getTaskerOnSleep());
            Tasker.sendEvent(mService, "onSleep");

            mService.sendBroadcast(new Intent("ch.quavivel.android.sleeptimer.action.ON_SLEEP"));

            turnOffMusic(onSleepSetting);

            // Gives players five seconds to settle. If music has stopped, the pre-fade volume is
            // restored so the next playback is audible.
            sleepAndIgnoreInterrupt(5000);

            if (!mAudioManager.isMusicActive()) {
                setVolumeBack();
            }

            additionalOnSleepSettings(onSleepSetting);
            Tasker.runTask(mService, mPreferences.getTaskerAfterEnd());
            Tasker.sendEvent(mService, "afterEnd");
            mService.sendBroadcast(new Intent("ch.quavivel.android.sleeptimer.action.SLEEPTIMER_FINISHED"));

            AnalyticsHelper.trackSleepTimerFinish();

            // AppLover: sleep timer run
            AppLover.get(mService).monitorCustomEvent(mService, "sleep");
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        } finally {
            // Unless canceled, the service is told the runner finished, even after an exception.
            // If music still plays at that point, the stream is muted and the user is shown a
            // could-not-turn-off notification.
            if (!mCanceled) {
                mService.onSleepRunnerFinished();
                if (mAudioManager.isMusicActive()) {
                    setVolume(0);
                    mNotifications.showCouldNotTurnOffNotification();
                }
            }
        }
    }

    public void sendPauseBroadcast() {
        // Simulates a press and release of play/pause as two ordered media-button broadcasts sent
        // 100 ms apart, with no package set.
        Intent keyDown = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent downEvent = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);

        keyDown.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
        mService.sendOrderedBroadcast(keyDown, null);
        try {
            Thread.sleep(100);
        } catch (InterruptedException ignored) {

        }
        Intent keyUp = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent upEvent = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);

        keyUp.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);

        mService.sendOrderedBroadcast(keyUp, null);
    }

    public void sendStopBroadcast() {
        sendStopBroadcast(null);
    }

    /**
     * Sends the same press and release as sendPauseBroadcast but with the stop key. A null package
     * reaches every media-button receiver; otherwise both broadcasts are limited to that package.
     */
    public void sendStopBroadcast(String packageName) {
        Intent keyDown = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent downEvent = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP, 0);
        keyDown.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
        if (packageName != null) {
            keyDown.setPackage(packageName);
        }
        mService.sendOrderedBroadcast(keyDown, null);
        try {
            Thread.sleep(100);
        } catch (InterruptedException ignored) {
        }
        Intent keyUp = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent upEvent = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_STOP, 0);
        keyUp.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
        if (packageName != null) {
            keyUp.setPackage(packageName);
        }
        mService.sendOrderedBroadcast(keyUp, null);
    }

    public void setVolume(int level) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
    }

    /**
     * Restores the volume saved at the start of the fade.
     */
    public void setVolumeBack() {
        setVolume(mVolumeBeforeDimming);
    }

    /**
     * Listener that ignores focus changes; it only exists because the focus request APIs require
     * one.
     */
    private static class EmptyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    }
}
