/*
 * Tests the settings screens under Robolectric and holds helpers that the other tests import.
 * installLauncherApp puts a package with a launcher activity into the shadow package manager,
 * await idles the main looper while polling for a result from other threads, and start builds an
 * activity through setup. Each test opens a screen, clicks a row and answers through the shadow
 * any activity started for a result. It then checks both the value in SleepTimerPreferences and
 * the text or switch state the screen shows.
 */
package ch.quavivel.android.SleepTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ch.quavivel.android.SleepTimer.receiver.LocalDeviceAdminReceiver;

import net.dinglisch.android.tasker.TaskerIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Reads the same stored preferences that the screens write, so the assertions see their
     * changes.
     */
    private final SleepTimerPreferences mPreferences = new SleepTimerPreferences(mApp);

    /** Installs an app (version 2.0, code 20) with a launcher activity. */
    static PackageInfo installLauncherApp(Application app, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.0";
        info.versionCode = 20;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // ACTION_MAIN with CATEGORY_LAUNCHER lets a query for launcher activities find the
        // package's Main activity.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        return info;
    }

    /** Runs the main looper until other threads' work has answered (at most 10 s). */
    static <T> T await(Callable<T> result) throws Exception {
        // 500 rounds with a 20 ms sleep give the 10 s limit; each round idles the main looper
        // first, so callbacks posted from other threads run before the result is read.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.call();
            // A null or Boolean.FALSE result means not yet; any other value, Boolean true
            // included, is returned, so callers can await either a condition or an object.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        // Fails the test rather than returning null.
        throw new AssertionError("no answer within 10 s");
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup() runs create, start, postCreate and resume, then makes the activity visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Finds a settings row by its id, then its shared R.id.description child, so one helper serves
     * every row.
     */
    private static String description(Activity activity, int rowId) {
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.description)).getText().toString();
    }

    private static CompoundButton switchOf(Activity activity, int rowId) {
        // Each switch row holds its toggle under R.id.compoundButton.
        return activity.findViewById(rowId).findViewById(R.id.compoundButton);
    }

    @Test
    public void musicPlayerPickedInChooserIsStoredAndShown() throws Exception {
        installLauncherApp(mApp, "com.example.aplayer", "A Player");
        installLauncherApp(mApp, "com.spotify.music", "Spotify");
        ActivitySettings activity = start(ActivitySettings.class);
        activity.findViewById(R.id.setting_choose_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("appchooser");
        ListView list = chooser.getDialog().findViewById(R.id.app_chooser_list);
        // The list fills in asynchronously, so the test polls until it turns visible.
        await(() -> list.getVisibility() == View.VISIBLE);
        // Recommended players come first.
        assertEquals(activity.getString(R.string.app_category_recommended), list.getItemAtPosition(0));
        // Position 0 is the recommended header, so position 1 is the first recommended player,
        // here the second package installed.
        list.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.spotify.music", mPreferences.getMusicPlayer().getPackageName());
        assertEquals("Spotify", description(activity, R.id.setting_choose_app));
    }

    @Test
    public void uninstallRemovesDeviceAdminThenOpensUninstall() {
        DevicePolicyManager dpm = (DevicePolicyManager) mApp.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(mApp, LocalDeviceAdminReceiver.class);
        // Makes the app's receiver an active device admin and enables turning the screen off at
        // sleep, as a user who granted the admin would have it.
        shadowOf(dpm).setActiveAdmin(admin);
        SleepTimerPreferences.OnSleepSetting setting = mPreferences.getOnSleepSetting();
        setting.turnScreenOff = true;
        mPreferences.setOnSleepSetting(setting);
        ActivitySettings activity = start(ActivitySettings.class);
        activity.findViewById(R.id.setting_uninstall).performClick();
        // The admin must be gone, since Android does not uninstall an app while it is an active
        // device admin.
        assertFalse(dpm.isAdminActive(admin));
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        // The uninstall intent targets this app through a package: URI.
        assertEquals("package:" + mApp.getPackageName(), uninstall.getDataString());
    }

    @Test
    public void rootSwitchIsTurnedBackOffWithoutRoot() throws Exception {
        ActivitySettingsAdvanced activity = start(ActivitySettingsAdvanced.class);
        // No Tasker package is installed here, so the Tasker row is gone;
        // taskerTaskPickedIsStoredAndShown installs one to reach it.
        assertEquals(View.GONE, activity.findViewById(R.id.setting_tasker).getVisibility());
        switchOf(activity, R.id.setting_root).performClick();
        // The click first stores root as enabled; the test device has no root, so it is switched
        // back off later, and await polls for that.
        assertTrue(mPreferences.isRootEnabled());
        await(() -> !mPreferences.isRootEnabled());
        // The switch follows the stored value back to off.
        assertFalse(switchOf(activity, R.id.setting_root).isChecked());
    }

    @Test
    public void waitAfterFadeChosenIsStoredAsSecondsAndShown() {
        ActivityController<ActivitySettingsOnSleep> controller = Robolectric.buildActivity(ActivitySettingsOnSleep.class).setup();
        ActivitySettingsOnSleep activity = controller.get();
        activity.findViewById(R.id.wait_for_next_song_minutes).performClick();
        // Robolectric records activities started for a result, so the test reads the chooser's
        // intent instead of running the chooser.
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityChooseMinutes.class.getName(), choose.getComponent().getClassName());
        // Pausing before the result and resuming after it matches the lifecycle the activity goes
        // through when the chooser returns.
        controller.pause();
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("minutes", 30));
        controller.resume();
        assertEquals(30, mPreferences.getAfterFadeWaitSeconds());
        assertEquals("30 seconds", description(activity, R.id.wait_for_next_song_minutes));

        // Waiting for the next song needs notification access: its settings open with the hint.
        switchOf(activity, R.id.wait_for_next_song_button).performClick();
        assertTrue(mPreferences.isWaitForNextSongEnabled());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(activity.getString(R.string.info_enable_notification_access), ShadowToast.getTextOfLatestToast());
        // Back without granting access: the switch shows off, the choice stays stored.
        controller.pause().resume();
        assertFalse(switchOf(activity, R.id.wait_for_next_song_button).isChecked());
        assertTrue(mPreferences.isWaitForNextSongEnabled());
    }

    @Test
    public void onSleepActionTickedIsStoredAndSummarised() {
        ActivitySettingsOnSleepAction activity = start(ActivitySettingsOnSleepAction.class);
        // Without root the rows are: home screen, screen off, pause, stop, Wi-Fi, Bluetooth, silent.
        ViewGroup rows = activity.findViewById(R.id.activity_settings_on_sleep_action_actions);
        // Index 4 is Wi-Fi in the root-less order listed above.
        rows.getChildAt(4).performClick();
        assertTrue(mPreferences.getOnSleepSetting().turnOffWifi);
        ActivitySettingsOnSleep onSleep = start(ActivitySettingsOnSleep.class);
        // A newly started on-sleep screen reads the stored setting, so its summary ends with the
        // Wi-Fi label.
        assertTrue(description(onSleep, R.id.actions).endsWith(activity.getString(R.string.turn_off_wifi)));

        // Screen off asks for the device admin and stays off until it is granted.
        CheckedTextView screenOff = (CheckedTextView) rows.getChildAt(1);
        screenOff.performClick();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(screenOff.isChecked());
        assertFalse(mPreferences.getOnSleepSetting().turnScreenOff);
    }

    @Test
    public void taskerTaskPickedIsStoredAndShown() {
        installLauncherApp(mApp, "net.dinglisch.android.taskerm", "Tasker");
        ActivitySettingsAdvanced advanced = start(ActivitySettingsAdvanced.class);
        advanced.findViewById(R.id.setting_tasker).performClick();
        Intent tasker = shadowOf(advanced).getNextStartedActivity();
        // Builds the Tasker screen from the intent the advanced screen started, so it gets the
        // same extras.
        ActivitySettingsTasker activity = Robolectric.buildActivity(ActivitySettingsTasker.class, tasker).setup().get();
        activity.findViewById(R.id.settings_tasker_on_sleep).performClick();
        Intent select = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TaskerIntent.ACTION_TASK_SELECT, select.getAction());
        // The chosen task's name comes back as the result's data URI, and its string is stored and
        // shown unchanged.
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().setData(Uri.parse("Lights off")));
        assertEquals("Lights off", mPreferences.getTaskerOnSleep());
        assertEquals("Lights off", description(activity, R.id.settings_tasker_on_sleep));
    }
}
