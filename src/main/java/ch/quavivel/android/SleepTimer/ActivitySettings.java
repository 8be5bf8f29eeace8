/*
 * Shows the app's main settings screen, where each row registers this activity as its click
 * listener and onClick routes by view id to a dialog, a sub-screen or the uninstall flow. All
 * values are read from and written to the SleepTimerPreferences instance created in onCreate, so
 * that instance must exist before any setup method runs. The music player and extend-minutes rows
 * are filled once in onCreate and refilled only when a new value arrives, through the Otto event
 * or onActivityResult. The shake, on-sleep and uninstall rows are rebuilt in every onResume,
 * because screens opened from here can change the preferences behind them.
 */
package ch.quavivel.android.SleepTimer;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import ch.quavivel.android.SleepTimer.dialog.AppChooserDialog;
import ch.quavivel.android.SleepTimer.event.OnAppSelectedEvent;
import ch.quavivel.android.SleepTimer.model.AppInfo;
import ch.quavivel.android.SleepTimer.receiver.LocalDeviceAdminReceiver;
import ch.quavivel.android.SleepTimer.view.SettingEnableView;
import ch.quavivel.android.SleepTimer.view.SettingItemView;

import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;

/**
 * Main Settings Activity
 */
public class ActivitySettings extends ActivityBase implements View.OnClickListener {

    /**
     * Matches the minute chooser's answer in onActivityResult to the launch in onClick.
     */
    private static final int REQUEST_CODE_EXTEND_MINUTES = 1;

    private SleepTimerPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        // Must come before the setup calls below, because each one reads from it.
        mPreferences = new SleepTimerPreferences(this);

        setupActionBarUpIcon();
        setupMusicPlayer();
        setupExtendMinutes();
        setupAdvanced();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so that changes made in ActivitySettingsShakeExtend or
        // ActivitySettingsOnSleep show up on return, including the turnScreenOff flag that
        // controls whether the uninstall row is visible.
        setupShakeToExtend();
        setupOnSleep();
        setupUninstall();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_EXTEND_MINUTES:
                // A cancelled chooser leaves the stored value unchanged; the "minutes" extra falls
                // back to 0 when absent, and the row is then redrawn with the new number.
                if (resultCode == RESULT_OK) {
                    mPreferences.setExtendMinutes(data.getIntExtra("minutes", 0));
                    setupExtendMinutes();
                }
                break;

            default:
                // Request codes that are not handled here go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.setting_choose_app:
                AppChooserDialog dialog = new AppChooserDialog();
                dialog.show(getSupportFragmentManager(), "appchooser");
                break;

            case R.id.setting_on_sleep:
                Intent onSleepIntent = new Intent(this, ActivitySettingsOnSleep.class);
                startActivity(onSleepIntent);
                break;

            case R.id.setting_extend_minutes:
                Intent intent = new Intent(this, ActivityChooseMinutes.class);
                // The chooser opens at the currently stored value, and its result comes back under
                // REQUEST_CODE_EXTEND_MINUTES.
                intent.putExtra("minutes", mPreferences.getExtendMinutes());
                intent.putExtra("button_text", getString(android.R.string.ok));
                startActivityForResult(intent, REQUEST_CODE_EXTEND_MINUTES);
                break;

            case R.id.setting_shake_extend:
                Intent shakeIntent = new Intent(this, ActivitySettingsShakeExtend.class);
                startActivity(shakeIntent);
                break;

            case R.id.setting_advanced:
                Intent advancedIntent = new Intent(this, ActivitySettingsAdvanced.class);
                startActivity(advancedIntent);
                break;

            case R.id.setting_uninstall:
                // Android will not uninstall an app while it is an active device administrator, so
                // the admin component is deactivated before the system uninstall screen is opened.
                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(
                        DEVICE_POLICY_SERVICE);

                // This clears the device administrator capability for us.
                devicePolicyManager.removeActiveAdmin(new ComponentName(
                        this, LocalDeviceAdminReceiver.class));
                // The "package:" URI names this app as the one to uninstall.
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
                startActivity(uninstallIntent);
                break;
        }
    }

    /**
     * Called through the Otto bus when an app choice arrives as an OnAppSelectedEvent; the app is
     * stored as the music player and its row is redrawn.
     */
    @Subscribe
    public void onAppSelected(OnAppSelectedEvent event) {
        mPreferences.setMusicPlayer(event.app);
        setupMusicPlayer();
    }

    private void setupMusicPlayer() {
        SettingItemView musicPlayer = (SettingItemView) findViewById(R.id.setting_choose_app);
        AppInfo appInfo = mPreferences.getMusicPlayer();
        // If no player has been chosen yet, the description stays empty.
        musicPlayer.setDescription(appInfo != null ? appInfo.getName() : "");
        musicPlayer.setOnClickListener(this);
    }

    private void setupShakeToExtend() {
        SettingEnableView shakeSwitch = (SettingEnableView) findViewById(R.id.setting_shake_extend);
        // Clicking the row opens the shake settings screen, while the switch itself only toggles
        // the enabled flag.
        shakeSwitch.setOnClickListener(this);
        // The checked state is set before the listener is attached, so on the first call this
        // initial value is not written back through onCheckedChanged.
        shakeSwitch.setChecked(mPreferences.isShakeExtendEnabled());
        shakeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPreferences.setShakeExtendEnabled(isChecked);
            }
        });
    }

    private void setupExtendMinutes() {
        SettingItemView extendMinutes = (SettingItemView) findViewById(R.id.setting_extend_minutes);
        extendMinutes.setOnClickListener(this);
        // Phrase fills the {minutes} placeholder in R.string.extend_minutes; for example, a stored
        // value of 5 puts "5" into the text.
        extendMinutes.setDescription(Phrase.from(this, R.string.extend_minutes)
                .put("minutes", String.valueOf(mPreferences.getExtendMinutes()))
                .format());
    }

    private void setupOnSleep() {
        SettingItemView onSleep = (SettingItemView) findViewById(R.id.setting_on_sleep);
        onSleep.setOnClickListener(this);

        String waitForTracks = "";
        // When the wait-for-track option is on, its label and ", " are placed in front of the
        // action summary built by ActivitySettingsOnSleep.
        if (mPreferences.isWaitForNextSongEnabled()) {
            waitForTracks = getString(R.string.wait_for_current_track_to_finish) + ", ";
        }
        onSleep.setDescription(waitForTracks + ActivitySettingsOnSleep
                .buildCurrentOnSleepSettingString(this, mPreferences).toString());
    }

    private void setupAdvanced() {
        findViewById(R.id.setting_advanced).setOnClickListener(this);
    }

    private void setupUninstall() {
        View view = findViewById(R.id.setting_uninstall);
        // The row is shown only while the turnScreenOff on-sleep option is set.
        view.setVisibility(mPreferences.getOnSleepSetting().turnScreenOff ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
    }
}
