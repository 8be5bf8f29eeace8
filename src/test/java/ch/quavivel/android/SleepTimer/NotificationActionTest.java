/*
 * Tests how a media player's notification button is chosen, stored as a NotificationAction and
 * pressed when the timer fires. setUp marks the app's NotificationListener as an enabled listener
 * in the secure settings and starts a local SleepTimerApiServer, whose base URL goes into the
 * default preferences under apiBaseUrl; tearDown stops that server. postPlayerNotification
 * installs a player and posts it an ongoing notification with one pause action through a newly
 * created listener. Each test then drives the settings screens, a bus event or the API client
 * against that notification.
 */
package ch.quavivel.android.SleepTimer;

import static ch.quavivel.android.SleepTimer.SettingsTest.await;
import static ch.quavivel.android.SleepTimer.SettingsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ch.quavivel.android.SleepTimer.event.OnNotificationActionRequestEvent;
import ch.quavivel.android.SleepTimer.model.NotificationAction;
import ch.quavivel.android.SleepTimer.network.SleepTimerApiServer;
import ch.quavivel.android.SleepTimer.service.NotificationListener;
import ch.quavivel.android.SleepTimer.util.NotificationAccessor;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationActionTest {
    /**
     * Package name used for the installed player, for its posted notification and for the
     * applicationId expected in stored actions.
     */
    private static final String PLAYER = "com.example.player";
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * The same application object, cast so the tests can reach its bus and API client.
     */
    private final SleepTimerApplication mSleepTimer = (SleepTimerApplication) mApp;
    private SleepTimerApiServer mServer;

    @Before
    public void setUp() throws Exception {
        // Puts this app's listener into the secure setting of enabled notification listeners, in
        // package/class form, so the tests run as if notification access were granted.
        Settings.Secure.putString(mApp.getContentResolver(), "enabled_notification_listeners",
                mApp.getPackageName() + "/" + NotificationListener.class.getName());
        mServer = new SleepTimerApiServer(60000);
        // commit() writes synchronously, so the server URL is stored before any test step reads
        // the preferences.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("apiBaseUrl", mServer.getBaseUrl()).commit();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** A player's ongoing notification: ticker text, then a pause button. */
    private PackageInfo postPlayerNotification(String packageName) {
        PackageInfo player = SettingsTest.installLauncherApp(mApp, packageName, "Player");
        // The player's resources hold its action icon; the app's stand in for them.
        ShadowPackageManager.resources.put(packageName, mApp.getResources());
        // Each call builds and connects a new listener service, and the notification is added to
        // that listener's shadow.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        // Android 12 and later require a mutability flag on a PendingIntent; sending this one
        // shows up as the player.PAUSE broadcast that the sleep test checks.
        PendingIntent pause = PendingIntent.getBroadcast(mApp, 0, new Intent("player.PAUSE"), PendingIntent.FLAG_IMMUTABLE);
        // The notification carries a single action, which the tests address as the button
        // "index:1".
        shadowOf(listener).addActiveNotification(packageName, 1, new Notification.Builder(mApp, "running")
                .setSmallIcon(R.drawable.ic_player_pause).setTicker("Song A").setOngoing(true)
                .addAction(new Notification.Action.Builder(R.drawable.ic_player_pause, "Pause", pause).build()).build());
        return player;
    }

    @Test
    public void actionSavedInPart2IsListedAndClickedAtSleep() {
        postPlayerNotification(PLAYER);
        ActivitySettingsNotificationAction activity = start(ActivitySettingsNotificationAction.class);
        // Part 1 lists the player; picking it opens part 2 with its notification.
        ListView apps = activity.findViewById(R.id.list);
        assertEquals(1, apps.getCount());
        apps.performItemClick(null, 0, 0);
        // Idling the main looper runs the work the click posted, so part 2's views exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the notification's Pause button and the pause action, then saves; saving finishes
        // the activity.
        NotificationAccessor.getButtons(activity.findViewById(R.id.layout_notification)).get("index:1").performClick();
        activity.findViewById(R.id.button_pause).performClick();
        activity.findViewById(R.id.button_save).performClick();
        assertTrue(activity.isFinishing());

        ActivitySettingsOnSleepAction actions = start(ActivitySettingsOnSleepAction.class);
        LinearLayout custom = actions.findViewById(R.id.activity_settings_on_sleep_action_custom_notifications_actions);
        // The saved row's label joins the app label and the chosen action's text, e.g. "Player: "
        // followed by the pause string.
        TextView label = custom.getChildAt(0).findViewById(android.R.id.text1);
        assertEquals("Player: " + mApp.getString(R.string.button_action_pause), label.getText().toString());

        // At sleep the runner asks the listener, which clicks the saved button.
        mSleepTimer.getBus().post(new OnNotificationActionRequestEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        // The first recorded broadcast is the notification's pause PendingIntent, which shows that
        // the stored button was pressed.
        assertEquals("player.PAUSE", shadowOf(mApp).getBroadcastIntents().get(0).getAction());

        // Tapping the row finds the player's notification and opens its editor; delete drops the row.
        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor is started for the same package, passed under EXTRA_APPLICATION_ID.
        assertEquals(PLAYER, shadowOf(actions).getNextStartedActivity()
                .getStringExtra(ActivitySettingsNotificationAction.EXTRA_APPLICATION_ID));
        custom.getChildAt(0).findViewById(R.id.item_invisible_settings_notification_delete).performClick();
        assertEquals(0, custom.getChildCount());
        // Delete removes the database row as well as the view.
        assertTrue(new Select().from(NotificationAction.class).execute().isEmpty());
    }

    @Test
    public void uploadComesBackFromLaterFetchAndIsSaved() throws Exception {
        PackageInfo player = postPlayerNotification(PLAYER);
        // A one-element array lets the lambda hand the server's reply to await, which returns once
        // it is non-null.
        JsonObject[] uploaded = new JsonObject[1];
        // Uploads button "index:1" with action "stop" for the player, together with a 40 by 20
        // bitmap.
        mSleepTimer.getApi().postNotification(PLAYER, player, "index:1", "stop",
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), response -> uploaded[0] = response, null);
        await(() -> uploaded[0]);

        // The request made after the upload leads to a fetch, and the fetched action is saved.
        mSleepTimer.getBus().post(new OnNotificationActionRequestEvent(true));
        NotificationAction saved = await(() -> new Select().from(NotificationAction.class).executeSingle());
        // Joins four fields so one assertion checks them all; versionCode 20 comes from
        // installLauncherApp.
        assertEquals(PLAYER + " 20 index:1 stop", saved.applicationId + " " + saved.versionCode + " " + saved.button + " " + saved.action);
    }

    @Test
    public void fetchForUnknownAppSavesNothingAndUploadsTheNotification() throws Exception {
        postPlayerNotification(PLAYER);
        // With nothing uploaded for the player, the request saves no action and uploads the
        // notification once.
        mSleepTimer.getBus().post(new OnNotificationActionRequestEvent(true));
        // await keeps polling while the condition is Boolean false.
        await(() -> mServer.getUploadCount() == 1);
        assertTrue(new Select().from(NotificationAction.class).execute().isEmpty());
    }
}
