/*
 * Robolectric tests of SleepTimerService's end-of-timer and fade, stop during a fade, the volume
 * alarm, waiting for the next song and shake to extend. setUp starts with music active at volume 5
 * and registers a receiver that records the app's outgoing broadcasts and their volume extras, and
 * stops the music on the becoming-noisy broadcast as a real player would. Helpers look up and fire
 * the app's scheduled alarms by action and pull the service's own start intents from the
 * started-service queue; the tests feed those intents to a built SleepTimerService by hand.
 * Preferences, the audio shadow and SleepTimer's static calls hold the state shared between steps.
 */
package ch.quavivel.android.SleepTimer.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import ch.quavivel.android.SleepTimer.SleepTimer;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/** Timer end (#5) and shake to extend (#6): alarms and receivers into SleepTimerService. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerServiceTest {
    /**
     * ST prefixes the app's internal actions and OUT its outgoing broadcasts; the package part
     * differs in case, so the two are not interchangeable.
     */
    private static final String ST = "ch.quavivel.android.SleepTimer.", OUT = "ch.quavivel.android.sleeptimer.action.";
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final AudioManager mAudio = mApp.getSystemService(AudioManager.class);
    private final SleepTimerPreferences mPrefs = new SleepTimerPreferences(mApp);
    private final List<String> mActions = new ArrayList<>();
    private final List<Float> mVolumes = new ArrayList<>();

    @Before
    public void setUp() {
        mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        shadowOf(mAudio).setIsMusicActive(true);
        // A player that stops when the audio becomes noisy; the app's own broadcasts are recorded.
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        for (String action : new String[] {"ON_SLEEP", "SLEEPTIMER_FINISHED", "ADJUST_VOLUME"}) {
            filter.addAction(OUT + action);
        }
        mApp.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mActions.add(intent.getAction());
                if (intent.hasExtra("volume")) {
                    mVolumes.add(intent.getFloatExtra("volume", -1));
                }
                // Music stays active only while it was active and the action does not end in
                // NOISY, so once switched off it stays off.
                shadowOf(mAudio).setIsMusicActive(mAudio.isMusicActive() && !intent.getAction().endsWith("NOISY"));
            }
        }, filter);
    }

    /**
     * Returns the first scheduled alarm whose pending intent's saved action is ST + "receiver." +
     * action, or null when none matches.
     */
    private ScheduledAlarm alarm(String action) {
        return shadowOf(mApp.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> (ST + "receiver." + action).equals(shadowOf(a.operation).getSavedIntent().getAction())).findFirst().orElse(null);
    }

    private void fire(String action) {
        shadowOf(mApp.getSystemService(AlarmManager.class)).fireAlarm(alarm(action));
        // Firing sends the alarm's pending intent; idling runs the receiver it reaches.
        idleMainLooper();
    }

    /**
     * Intents with other actions are consumed while searching, and null comes back once the queue
     * is empty, so later calls cannot see skipped intents.
     */
    private Intent started(String action) {
        Intent intent;
        do {
            intent = shadowOf(mApp).getNextStartedService();
        } while (intent != null && !(ST + "service." + action).equals(intent.getAction()));
        return intent;
    }

    @Test
    public void alarmWithMusicPlayingStopsMusicDoesOnSleepActionsAndStopsTimer() throws Exception {
        // A fade duration of 1 keeps the fade short, so the waiting loop below finishes well
        // within its bound.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putInt("fadeOutDuration", 1).commit();
        SleepTimerPreferences.OnSleepSetting setting = mPrefs.getOnSleepSetting();
        setting.turnOnSilentMode = true;
        setting.turnOffWifi = true;
        mPrefs.setOnSleepSetting(setting);
        SleepTimer.start(mApp, 1);

        fire("ACTION_TIMER_END");
        // The sleep intent that the timer-end receiver started is delivered to a newly built
        // service with start id 1.
        Robolectric.buildService(SleepTimerService.class, started("ACTION_SLEEP")).create().startCommand(0, 1);
        // The fade runs on another thread; this polls up to 600 times 50 ms, about 30 s, idling
        // the main looper each time so the service's posted work runs.
        for (int i = 0; i < 600 && SleepTimer.isRunning(mApp); i++) {
            idleMainLooper();
            Thread.sleep(50);
        }

        assertFalse(SleepTimer.isRunning(mApp) || mAudio.isMusicActive());
        // After the fade the music volume is back at its starting 5.
        assertEquals(5, mAudio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(AudioManager.RINGER_MODE_SILENT, mAudio.getRingerMode());
        // Apps may switch Wi-Fi off only below API 29 (DeviceSupport), so at API 35 it stays on.
        assertTrue(mApp.getSystemService(WifiManager.class).isWifiEnabled());
        assertTrue(mActions.containsAll(List.of(OUT + "ON_SLEEP", OUT + "SLEEPTIMER_FINISHED")));
        // Going to sleep also starts a home-category activity.
        assertTrue(shadowOf(mApp).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void stopRequestWhileFadingCancelsTheRunner() throws Exception {
        SleepTimer.start(mApp, 5);
        SleepTimer.sleepNow(mApp);
        ServiceController<SleepTimerService> service = Robolectric.buildService(SleepTimerService.class, started("ACTION_SLEEP")).create().startCommand(0, 1);
        // Finds the live SleepTimerRunner thread among all threads; get() fails the test if the
        // service has not started one.
        Thread runner = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof SleepTimerRunner).findFirst().get();
        // Waits up to 500 times 10 ms, about 5 s, for the volume to drop below 5, which shows the
        // fade has begun.
        for (int i = 0; i < 500 && mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) == 5; i++) {
            Thread.sleep(10);
        }

        SleepTimer.requestStop(mApp);
        // The stop request's start intent goes to the same service instance, with start id 2.
        service.withIntent(started("ACTION_TRY_STOP")).startCommand(0, 2);
        runner.join(5000);

        assertFalse(runner.isAlive() || SleepTimer.isRunning(mApp) || mActions.contains(OUT + "ON_SLEEP"));
        // The volume lowered by the fade is restored to 5 after the cancel.
        assertEquals(5, mAudio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void loweringVolumeAlarmBroadcastsTheVolumeAndStopResetsIt() {
        SleepTimer.start(mApp, 5);
        fire("ACTION_ADJUST_VOLUME");
        SleepTimer.requestStop(mApp);
        idleMainLooper();
        // The recorded volumes show full volume, then the lowered 0.99 from the alarm, then a
        // reset to 1 after the stop.
        assertEquals(List.of(1f, 0.99f, 1f), mVolumes);
        // After the stop no volume alarm remains scheduled.
        assertNull(alarm("ACTION_ADJUST_VOLUME"));
    }

    @Test
    public void waitForNextSongSleepsWithoutFadeWhenTheTrackChanges() throws Exception {
        mPrefs.setWaitForNextSongEnabled(true);
        // Listing the listener in the secure setting marks it as an enabled notification listener.
        Settings.Secure.putString(mApp.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(mApp, NotificationListener.class).flattenToString());
        ServiceController<NotificationListener> controller = Robolectric.buildService(NotificationListener.class).create();
        NotificationListener listener = controller.get();
        listener.onListenerConnected();
        // An ongoing player notification showing "Track 1" is the song the wait compares against.
        shadowOf(listener).addActiveNotification("com.example.player", 1, player("Track 1"));
        SleepTimer.start(mApp, 1);

        fire("ACTION_TIMER_END");
        // With waiting enabled, timer end starts no sleep and instead schedules the last-measure
        // alarm.
        assertNull(started("ACTION_SLEEP"));
        assertNotNull(alarm("ACTION_WAIT_NEXT_SONG_LAST_MEASURE"));

        // The same track posted again and read on a worker thread keeps the wait going.
        StatusBarNotification same = listener.getActiveNotifications()[0];
        // The post runs on a worker thread; the loop keeps idling the main looper until the worker
        // ends, so any work it hands to the main thread can finish.
        Thread worker = new Thread(() -> listener.onNotificationPosted(same));
        worker.start();
        while (worker.isAlive()) {
            idleMainLooper();
            worker.join(10);
        }
        assertNull(started("ACTION_SLEEP"));

        shadowOf(listener).addActiveNotification("com.example.player", 2, player("Track 2"));
        // Only the new notification with id 2 is posted, so the change from Track 1 to Track 2 is
        // what the listener sees.
        for (StatusBarNotification notification : listener.getActiveNotifications()) {
            if (notification.getId() == 2) {
                listener.onNotificationPosted(notification);
            }
        }
        idleMainLooper();
        // On this track-change path the sleep intent carries flags 1, and the last-measure alarm
        // is cancelled.
        assertEquals(1, started("ACTION_SLEEP").getIntExtra("flags", -1));
        assertNull(alarm("ACTION_WAIT_NEXT_SONG_LAST_MEASURE"));
        controller.destroy();
    }

    private Notification player(String track) {
        // The track name sits in the custom content view's text1, where the listener can read it.
        RemoteViews content = new RemoteViews(mApp.getPackageName(), android.R.layout.simple_list_item_1);
        content.setTextViewText(android.R.id.text1, track);
        return new Notification.Builder(mApp, "player").setTicker("Player").setCustomContentView(content).setOngoing(true).build();
    }

    @Test
    public void shakeAboveSensitivityExtendsByExtendMinutesAndPlaysTheChosenVolume() {
        mPrefs.setShakeExtendEnabled(true);
        mPrefs.setShakeExtendRunningPeriod(-1);
        mPrefs.setShakeExtendNotificationVolume(0.5f);
        SensorManager sensors = mApp.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // Every media source reports a duration of 100, and each created player is collected, so
        // the extend sound can be inspected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        SleepTimer.start(mApp, 5);
        Robolectric.buildService(SleepTimerService.class, started("ACTION_SHAKE_EXTEND_START")).create().startCommand(0, 1);
        // At rest the accelerometer reads 1 g, below the default sensitivity 1.6; then 2.2 g.
        for (float y : new float[] {0, 19.62f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, y, 9.81f}).build());
            idleMainLooper();
            // For the rest reading, the timer must keep 5 minutes and no player may have been
            // created.
            assertTrue(y > 0 || SleepTimer.getMinutesRemaining(mApp) == 5 && players.isEmpty());
        }
        assertEquals(5 + mPrefs.getExtendMinutes(), SleepTimer.getMinutesRemaining(mApp));
        // The extend sound's player uses the 0.5 volume set in preferences.
        assertEquals(0.5f, shadowOf(players.get(0)).getLeftVolume(), 0f);
    }
}
