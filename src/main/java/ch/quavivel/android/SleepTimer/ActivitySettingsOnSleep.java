/*
 * Shows the settings that decide what happens when the timer runs out: the actions summary, the
 * wait after fade-out, and the optional wait for the current track, which depends on notification
 * access. Every row is rebuilt in onResume, because the actions screen and the system
 * notification-access screen opened from here can change what the rows show. The summary builder
 * is a static method, so the main settings screen uses it too, and its output combines stored
 * NotificationAction rows with the flags in the on-sleep preference.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import ch.quavivel.android.SleepTimer.model.NotificationAction;
import ch.quavivel.android.SleepTimer.service.NotificationListener;
import ch.quavivel.android.SleepTimer.util.DeviceSupport;
import ch.quavivel.android.SleepTimer.view.SettingEnableView;
import ch.quavivel.android.SleepTimer.view.SettingItemView;

import com.activeandroid.query.Select;
import com.squareup.phrase.Phrase;

import java.util.List;

/**
 * Activity to choose which actions to perform when the timer runs out.
 */
public class ActivitySettingsOnSleep extends ActivityBase implements View.OnClickListener {

    /**
     * Matches the wait-after-fade-out chooser result in onActivityResult.
     */
    private static final int REQUEST_CODE_NEXT_SONG_MINUTES = 1;

    private SleepTimerPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_on_sleep);

        mPreferences = new SleepTimerPreferences(this);

        setupActionBarUpIcon();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The order does not matter here, because each setup reads only preferences and system
        // state.
        setupOnSleep();
        setupWaitAfterFadeOut();
        setupWaitForNextSong();
        setupNotificationAccessInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_NEXT_SONG_MINUTES:
                if (resultCode == RESULT_OK) {
                    // The chooser's "minutes" extra is saved as the after-fade wait in seconds;
                    // the row text is refreshed by the onResume that runs after this result is
                    // delivered.
                    mPreferences.setAfterFadeWaitSeconds(data.getIntExtra("minutes", 0));
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.actions:
                startActivity(new Intent(this, ActivitySettingsOnSleepAction.class));
                break;

            case R.id.wait_for_next_song_minutes:
                Intent intent = new Intent(this, ActivityChooseMinutes.class);
                // The title is passed as a resource id and the label as a resolved string, and the
                // hint tells the user that 0 turns the wait off.
                intent.putExtra("title", R.string.wait_after_fadeout);
                intent.putExtra("label", getString(R.string.settings_set_to_0_to_ignore));
                intent.putExtra("minutes",
                        mPreferences.getAfterFadeWaitSeconds());
                intent.putExtra("button_text", getString(android.R.string.ok));
                startActivityForResult(intent, REQUEST_CODE_NEXT_SONG_MINUTES);
                break;

            case R.id.wait_for_next_song_button_info:
                // Opens the system screen where notification access is granted to
                // NotificationListener.
                NotificationListener.openSecuritySetting(this);
                break;
        }
    }

    private void setupWaitForNextSong() {

        View notificationInfo = findViewById(R.id.wait_for_next_song_container);

        // If the device cannot read notifications, the whole wait-for-track block is hidden and no
        // switch is wired up.
        if (!DeviceSupport.canReadNotifications()) {

            // not supported on this device. remove that option.
            notificationInfo.setVisibility(View.GONE);

        } else {

            final SettingEnableView waitForNextSongSwitch =
                    (SettingEnableView) findViewById(R.id.wait_for_next_song_button);
            waitForNextSongSwitch.setOnClickListener(this);
            // Shown as on only if the preference is set and notification access is granted. The
            // stored preference itself is left unchanged, so the listener of the last resume is
            // detached first.
            waitForNextSongSwitch.setOnCheckedChangeListener(null);
            waitForNextSongSwitch
                    .setChecked(mPreferences.isWaitForNextSongEnabled()
                            && NotificationListener.isEnabledInSecurity(this));
            waitForNextSongSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The preference is saved even if access is not yet granted, so the switch
                    // only shows as on at a later resume once access exists.
                    mPreferences.setWaitForNextSongEnabled(isChecked);

                    if (isChecked) {
                        // User wants to enable that feature.
                        NotificationListener.openSecuritySettingsIfNotEnabled(ActivitySettingsOnSleep.this);
                    }
                }
            });
        }

    }

    private void setupOnSleep() {
        SettingItemView onSleep = (SettingItemView) findViewById(R.id.actions);
        onSleep.setOnClickListener(this);
        onSleep.setDescription(buildCurrentOnSleepSettingString(this, mPreferences).toString());
    }

    private void setupWaitAfterFadeOut() {
        SettingItemView waitSeconds = (SettingItemView) findViewById(R.id.wait_for_next_song_minutes);
        waitSeconds.setOnClickListener(this);
        // Phrase fills {seconds} in R.string.n_seconds with the stored wait, for example 30 for a
        // 30-second wait.
        waitSeconds.setDescription(Phrase.from(this, R.string.n_seconds)
                .put("seconds", mPreferences.getAfterFadeWaitSeconds()).format());
    }

    private void setupNotificationAccessInfo() {
        // The warning appears only when the device supports notification reading but access has
        // not been granted; tapping it opens the security setting through onClick.
        boolean showWarning = DeviceSupport.canReadNotifications()
                && !NotificationListener.isEnabledInSecurity(this);

        View waitForNextSongInfo = findViewById(R.id.wait_for_next_song_button_info);
        waitForNextSongInfo.setVisibility(showWarning ? View.VISIBLE : View.GONE);
        waitForNextSongInfo.setOnClickListener(this);
    }

    /**
     * Builds a comma-separated summary in a fixed order. It starts with the labels of all stored
     * NotificationAction rows, skipping any whose label is null, then adds each set on-sleep flag;
     * the force-close, power-off and reboot flags are included only while root is enabled. For
     * example, one action labelled "Pause" plus goToHomeScreen gives "Pause, " followed by the
     * home-screen string, and an empty builder means nothing is set.
     */
    public static StringBuilder buildCurrentOnSleepSettingString(
            Context context,
            SleepTimerPreferences preferences) {

        StringBuilder onSleep = new StringBuilder();

        // ActiveAndroid reads every NotificationAction row on the calling thread, which is the UI
        // thread in both places this is called.
        List<NotificationAction> actions = new Select().from(NotificationAction.class).execute();

        PackageManager packageManager = context.getPackageManager();

        for (NotificationAction action : actions) {
            String description = action.getActionLabel(context, packageManager);

            if (description != null) {
                if (onSleep.length() > 0) {
                    onSleep.append(", ");
                }
                onSleep.append(description);
            }
        }

        SleepTimerPreferences.OnSleepSetting onSleepSetting = preferences.getOnSleepSetting();

        addSetting(context, onSleep, onSleepSetting.goToHomeScreen, R.string.go_to_home_screen);
        addSetting(context, onSleep, onSleepSetting.turnScreenOff, R.string.turn_screen_off_if_possible);
        addSetting(context, onSleep, onSleepSetting.sendPauseBroadcast, R.string.send_pause_broadcast);
        addSetting(context, onSleep, onSleepSetting.sendStopBroadcast, R.string.send_stop_broadcast);

        // Force-closing the music app is listed only while root is enabled, even if its flag is
        // stored as set.
        if (preferences.isRootEnabled()) {
            addSetting(context, onSleep, onSleepSetting.forceCloseMusicApp, R.string.force_close_music_app);
        }

        addSetting(context, onSleep, onSleepSetting.turnOffMobileData, R.string.turn_off_mobile_data);
        addSetting(context, onSleep, onSleepSetting.turnOffWifi, R.string.turn_off_wifi);
        addSetting(context, onSleep, onSleepSetting.turnOffBluetooth, R.string.turn_off_bluetooth);
        addSetting(context, onSleep, onSleepSetting.goIntoAirplaneMode, R.string.go_into_airplane_mode);
        addSetting(context, onSleep, onSleepSetting.turnOnSilentMode, R.string.turn_on_silent_mode);

        // Power-off and reboot likewise appear only with root enabled.
        if (preferences.isRootEnabled()) {
            addSetting(context, onSleep, onSleepSetting.powerOffPhone, R.string.power_off_phone);
            addSetting(context, onSleep, onSleepSetting.rebootPhone, R.string.reboot_phone);
        }

        return onSleep;
    }

    /**
     * The separator is added only after existing text, so the summary never starts with a comma,
     * and unset flags add nothing.
     */
    private static void addSetting(Context context, StringBuilder onSleep, boolean isSet, int resourceId) {
        if (isSet) {
            if (onSleep.length() > 0) {
                onSleep.append(", ");
            }
            onSleep.append(context.getString(resourceId));
        }
    }
}
