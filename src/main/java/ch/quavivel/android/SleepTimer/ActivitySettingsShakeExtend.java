/*
 * Settings screen for shake-to-extend, with an action-bar switch and rows for extend type, running
 * period, sensitivity, notification sound and volume. Rows that open dialogs get their answers
 * back as bus events, which are written to SleepTimerPreferences and refresh that row's
 * description. Sensitivity and sound come back through onActivityResult with request codes 1 and
 * 2. A sound on external storage without read permission is held in mNotificationUriRequest, kept
 * in the saved state across recreation, and stored only once request 3 is granted.
 */
package ch.quavivel.android.SleepTimer;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;

import ch.quavivel.android.SleepTimer.dialog.NotificationVolumeChooserDialog;
import ch.quavivel.android.SleepTimer.dialog.ShakeExtendRunningPeriodChooserDialog;
import ch.quavivel.android.SleepTimer.dialog.ShakeExtendTypeChooserDialog;
import ch.quavivel.android.SleepTimer.event.OnValueSelectedEvent;
import ch.quavivel.android.SleepTimer.util.PermissionsUtil;
import ch.quavivel.android.SleepTimer.util.UriUtils;
import ch.quavivel.android.SleepTimer.view.SettingItemView;

import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;

public class ActivitySettingsShakeExtend extends ActivityBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private SleepTimerPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_shake_extend);

        mPreferences = new SleepTimerPreferences(this);

        setupActionBarUpIcon();

        // Each setup method registers this activity as the row's click listener; extend type,
        // running period and sound also set their description from preferences.
        setupSensitivity();
        setupExtendType();
        setupRunningPeriod();
        setupShakeNotificationSound();
        setupShakeNotificationVolume();

        if (savedInstanceState != null) {
            // Restores a sound still waiting for permission, in case the activity was recreated
            // while the permission dialog was open.
            mNotificationUriRequest = savedInstanceState.getParcelable("notification_uri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("notification_uri", mNotificationUriRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_settings_shake_extend, menu);

        CompoundButton actionBarSwitch = (CompoundButton) MenuItemCompat.getActionView(menu.findItem(R.id.action_switch));
        // Checked before the listener is attached, so setting the stored state does not fire
        // onCheckedChanged and write it back.
        actionBarSwitch.setChecked(mPreferences.isShakeExtendEnabled());
        actionBarSwitch.setOnCheckedChangeListener(this);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the sensitivity chooser and 2 from the ringtone picker;
        // anything else goes to the superclass.
        switch (requestCode) {
            case 1: {
                if(resultCode == Activity.RESULT_OK) {
                    // Falls back to 0 if the result has no sensitivity extra.
                    float value = data.getFloatExtra("RESULT_SENSITIVITY", 0);
                    mPreferences.setShakeExtendSensitivity(value);
                }
                break;
            }
            case 2: {
                if(resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri == null) {
                        // The picker returns no URI when the silent entry is chosen, so that is
                        // stored as the silent marker.
                        mPreferences.setShakeExtendNotificationSound(SleepTimerPreferences.RINGTONE_SILENT);
                    } else {
                        // Sounds on external storage need the read permission before they can be used
                        if(UriUtils.isUriExternalAudio(uri) && !PermissionsUtil.hasReadExternalStoragePermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mNotificationUriRequest = uri;
                            requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                        } else {
                            mPreferences.setShakeExtendNotificationSound(uri);
                        }
                    }

                    // Refreshed even when storing is deferred, so the row keeps showing the
                    // previous sound until the permission answer arrives.
                    setupShakeNotificationSound();
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sound URI waiting for the read-storage permission; set only when request 3 is started.
     */
    private Uri mNotificationUriRequest;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 3: {
                // A denied or empty result leaves the previous sound in place; the description is
                // refreshed either way.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    mPreferences.setShakeExtendNotificationSound(mNotificationUriRequest);
                }
                setupShakeNotificationSound();
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every row, picked by view id; unknown ids do nothing.
        switch (v.getId()) {
            case R.id.activity_settings_shake_extend_extend_type: {
                new ShakeExtendTypeChooserDialog().show(getSupportFragmentManager(), "extendType");
                break;
            }
            case R.id.activity_settings_shake_extend_extension_length: {
                Intent intent = new Intent(this, ActivityChooseShakeSensitivity.class);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.activity_settings_shake_extend_running_period: {
                new ShakeExtendRunningPeriodChooserDialog().show(getSupportFragmentManager(), "runningPeriod");
                break;
            }
            case R.id.activity_settings_shake_extend_notification_sound: {
                Uri currentNotification;
                // Silent is passed as a null existing URI, so the picker opens with nothing
                // selected.
                if(mPreferences.isShakeExtendNotificationSoundSilent()) {
                    currentNotification = null;
                } else {
                    currentNotification = mPreferences.getShakeExtendNotificationSound(this);
                }

                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.activity_settings_timer_sound_dialog_title));
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentNotification);
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.activity_settings_shake_extend_notification_volume: {
                new NotificationVolumeChooserDialog().show(getSupportFragmentManager(), "volume");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        mPreferences.setShakeExtendEnabled(isChecked);
    }

    @Subscribe
    public void onVolumeChosen(NotificationVolumeChooserDialog.OnVolumeChosenEvent event) {
        mPreferences.setShakeExtendNotificationVolume(event.volume);
    }

    @Subscribe
    public void onValueSelected(OnValueSelectedEvent event) {
        // which tells the two chooser dialogs apart: 1 is extend type, 2 is running period; the
        // value is cast to Integer, so another type would throw ClassCastException.
        switch (event.which) {
            case 1: {
                mPreferences.setShakeExtendExtendType((Integer) event.value);
                setupExtendType();
                break;
            }
            case 2: {
                mPreferences.setShakeExtendRunningPeriod((Integer) event.value);
                setupRunningPeriod();
                break;
            }
            default:
                break;
        }
    }

    private void setupSensitivity() {
        View extensionLength = findViewById(R.id.activity_settings_shake_extend_extension_length);
        extensionLength.setOnClickListener(this);
    }

    private void setupExtendType() {
        SettingItemView extendType = (SettingItemView) findViewById(R.id.activity_settings_shake_extend_extend_type);
        extendType.setOnClickListener(this);

        String extendTypeStr;

        // Only types 1 and 2 have a label; any other stored value throws here, during onCreate or
        // after a selection.
        switch (mPreferences.getShakeExtendExtendType()) {
            case 1: {
                extendTypeStr = getString(R.string.activity_settings_shake_extend_type_until_silent);
                break;
            }
            case 2: {
                extendTypeStr = getString(R.string.activity_settings_shake_extend_type_reminder);
                break;
            }
            default:
                throw new IllegalStateException("Not implemented yet?");
        }


        extendType.setDescription(extendTypeStr);
    }

    private void setupRunningPeriod() {
        SettingItemView runningPeriod = (SettingItemView) findViewById(R.id.activity_settings_shake_extend_running_period);
        runningPeriod.setOnClickListener(this);

        CharSequence runningPeriodString;
        // Stored values map as -1 end of playback, 1 always and -2 until extension; anything else
        // throws.
        switch (mPreferences.getShakeExtendRunningPeriod()) {
            case -1: {
                runningPeriodString = getString(R.string.activity_settings_shake_extend_running_period_end_of_playback);
                break;
            }
            case 1: {
                runningPeriodString = getString(R.string.activity_settings_shake_extend_running_period_always);
                break;
            }
            case -2: {
                // Fills the extension and minutes placeholders, the latter from getExtendMinutes,
                // so changing the extend minutes changes this text.
                runningPeriodString = Phrase.from(this, R.string.activity_settings_shake_extend_running_period_until_extension)
                        .put("extension", getString(R.string.activity_settings_shake_extend_extension_choice))
                        .put("minutes", mPreferences.getExtendMinutes())
                        .format();
                break;
            }
            default:
                throw new IllegalStateException("Not implemented yet?");
        }

        runningPeriod.setDescription(runningPeriodString);
    }

    private void setupShakeNotificationSound() {
        SettingItemView shakeNotificationSound = (SettingItemView) findViewById(R.id.activity_settings_shake_extend_notification_sound);
        shakeNotificationSound.setOnClickListener(this);

        if (mPreferences.isShakeExtendNotificationSoundSilent()) {
            shakeNotificationSound.setDescription(getString(R.string.strings_silent));
        } else {
            Uri shakeNotificationSoundUri = mPreferences.getShakeExtendNotificationSound(this);

            Ringtone shakeNotificationSoundRingtone = RingtoneManager.getRingtone(this, shakeNotificationSoundUri);
            // getRingtone can return null for a URI it cannot resolve; the description is then
            // left as it was.
            if (shakeNotificationSoundRingtone != null) {
                shakeNotificationSound.setDescription(shakeNotificationSoundRingtone.getTitle(this));
            }
        }
    }

    private void setupShakeNotificationVolume() {
        View volumeView = findViewById(R.id.activity_settings_shake_extend_notification_volume);
        // The volume row gets only a click listener; its value is set through the dialog and
        // onVolumeChosen, with no description shown here.
        volumeView.setOnClickListener(this);
    }
}
