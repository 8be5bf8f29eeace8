/*
 * Shows the on-sleep actions as checkable rows and, when notification reading is supported, the
 * saved notification actions below them. Each action row pairs a setter with a reader over the
 * shared mOnSleepSetting object. A tap toggles the row, runs the setter and writes the whole
 * setting back through SleepTimerPreferences. The screen-off row must first pass a device-admin
 * check, and an admin state event later sets that flag, saves it and rebuilds the list.
 * Notification action rows come from the NotificationAction table and can be deleted. Tapping one
 * posts a presence check, and the answer either opens ActivitySettingsNotificationAction for that
 * app or shows a toast.
 */
package ch.quavivel.android.SleepTimer;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.quavivel.android.SleepTimer.event.OnDeviceAdminStateChangedEvent;
import ch.quavivel.android.SleepTimer.event.OnRequestCheckNotificationPresent;
import ch.quavivel.android.SleepTimer.event.OnRequestCheckNotificationPresentResponse;
import ch.quavivel.android.SleepTimer.model.NotificationAction;
import ch.quavivel.android.SleepTimer.receiver.LocalDeviceAdminReceiver;
import ch.quavivel.android.SleepTimer.service.NotificationListener;
import ch.quavivel.android.SleepTimer.util.DeviceSupport;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;

import java.util.List;

public class ActivitySettingsOnSleepAction extends ActivityBase implements View.OnClickListener {

    /**
     * Container that setupActions empties and refills, one inflated row per action.
     */
    private LinearLayout mOnSleepActionsLayout;
    private LayoutInflater mLayoutInflater;
    private SleepTimerPreferences mPreferences;
    /**
     * Loaded once in onCreate and changed in place by every row callback, so it is the one copy
     * that setOnSleepSetting writes back; a change made anywhere else is not saved by the rows.
     */
    private SleepTimerPreferences.OnSleepSetting mOnSleepSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_on_sleep_action);

        setupActionBarUpIcon();

        mLayoutInflater = LayoutInflater.from(this);

        mPreferences = new SleepTimerPreferences(this);
        // Must be loaded before setupActions runs, because every IsEnabledChecker reads from it
        // while the rows are built.
        mOnSleepSetting = mPreferences.getOnSleepSetting();

        mOnSleepActionsLayout = (LinearLayout) findViewById(R.id.activity_settings_on_sleep_action_actions);
        setupActions();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Without notification reading the whole custom section is hidden, so setupCustomActions
        // and the add button wiring never run.
        if(!DeviceSupport.canReadNotifications()) {
            findViewById(R.id.activity_settings_on_sleep_action_custom_notifications).setVisibility(View.GONE);
        } else {
            // Runs on every start rather than in onCreate, so the list matches the
            // NotificationAction table each time the screen becomes visible again, for example
            // after returning from ActivitySettingsNotificationAction.
            setupCustomActions();
        }
    }

    @Override
    public void onClick(View button) {
        // Only the custom-notifications add button is given this listener, so the editor is opened
        // without an application id extra.
        startActivity(new Intent(this, ActivitySettingsNotificationAction.class));
    }

    @Subscribe
    public void onRequestCheckNotificationPresentResponse(OnRequestCheckNotificationPresentResponse event) {
        if(event.isPresent) {
            Intent activitySettingsNotificationAction = new Intent(this, ActivitySettingsNotificationAction.class);
            activitySettingsNotificationAction.putExtra(ActivitySettingsNotificationAction.EXTRA_APPLICATION_ID, event.applicationId);
            startActivity(activitySettingsNotificationAction);
        } else {
            try {
                // If the package cannot be found at all, NameNotFoundException is thrown and
                // swallowed below, so no toast appears.
                ApplicationInfo info = getPackageManager().getApplicationInfo(event.applicationId, 0);

                CharSequence text = Phrase.from(this, R.string.activity_settings_new_notifications_not_installed_message)
                        .put("app", getPackageManager().getApplicationLabel(info))
                        .format();
                Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            } catch (PackageManager.NameNotFoundException ignored) {}
        }
    }

    @Subscribe
    public void onDeviceAdminStateChangedEvent(OnDeviceAdminStateChangedEvent event) {
        mOnSleepSetting.turnScreenOff = event.enabled;
        mPreferences.setOnSleepSetting(mOnSleepSetting);
        setupActions();
    }

    private void setupActions() {
        // Clearing first keeps repeated calls from the admin event and the power-off/reboot rows
        // from duplicating rows; rows appear in call order, and some only when DeviceSupport
        // reports the feature.
        mOnSleepActionsLayout.removeAllViews();

        addAction(R.string.activity_settings_sleep_action_home_screen, new OnSetEnabled() {
            @Override
            public void onSetEnabled(CheckedTextView checkedTextView, boolean enabled) {
                mOnSleepSetting.goToHomeScreen = enabled;
            }
        }, new IsEnabledChecker() {
            @Override
            public boolean isEnabled() {
                return mOnSleepSetting.goToHomeScreen;
            }
        });
        // Goes through OnSetEnabledWithAdminEnable, so switching on without an active device admin
        // leaves the flag unchanged and opens the admin request instead.
        addAction(R.string.activity_settings_sleep_action_turn_screen_off, new OnSetEnabledWithAdminEnable() {
            @Override
            public void onSetEnabledWithAdmin(CheckedTextView checkedTextView, boolean enabled) {
                mOnSleepSetting.turnScreenOff = enabled;
            }
        }, new IsEnabledChecker() {
            @Override
            public boolean isEnabled() {
                return mOnSleepSetting.turnScreenOff;
            }
        });
        addAction(R.string.activity_settings_sleep_action_pause_phone_broadcast, new OnSetEnabled() {
                @Override
                public void onSetEnabled(CheckedTextView view, boolean enabled) {
                    mOnSleepSetting.sendPauseBroadcast = enabled;
                }
            }, new IsEnabledChecker() {
                @Override
                public boolean isEnabled() {
                    return mOnSleepSetting.sendPauseBroadcast;
                }
            });
        addAction(R.string.activity_settings_sleep_action_stop_phone_broadcast, new OnSetEnabled() {
                @Override
                public void onSetEnabled(CheckedTextView view, boolean enabled) {
                    mOnSleepSetting.sendStopBroadcast = enabled;
                }
            }, new IsEnabledChecker() {
                @Override
                public boolean isEnabled() {
                    return mOnSleepSetting.sendStopBroadcast;
                }
            });
        if(DeviceSupport.canForceCloseApp(this)) {
            addAction(R.string.activity_settings_sleep_action_exit_apps, new OnSetEnabled() {
                @Override
                public void onSetEnabled(CheckedTextView checkedTextView, boolean enabled) {
                    mOnSleepSetting.forceCloseMusicApp = enabled;
                }
            }, new IsEnabledChecker() {
                @Override
                public boolean isEnabled() {
                    return mOnSleepSetting.forceCloseMusicApp;
                }
            });
        }
        if(DeviceSupport.canTurnOffMobileData()) {
            addAction(R.string.activity_settings_sleep_action_turn_off_mobile_data, new OnSetEnabled() {
                @Override
                public void onSetEnabled(CheckedTextView checkedTextView, boolean enabled) {
                    mOnSleepSetting.turnOffMobileData = enabled;
                }
            }, new IsEnabledChecker() {
                @Override
                public boolean isEnabled() {
                    return mOnSleepSetting.turnOffMobileData;
                }
            });
        }
        addAction(R.string.activity_settings_sleep_action_turn_off_wifi, new OnSetEnabled() {
            @Override
            public void onSetEnabled(CheckedTextView checkedTextView, boolean enabled) {
                mOnSleepSetting.turnOffWifi = enabled;
            }
        }, new IsEnabledChecker() {
            @Override
            public boolean isEnabled() {
                return mOnSleepSetting.turnOffWifi;
            }
        });
        addAction(R.string.activity_settings_sleep_action_turn_off_bluetooth, new OnSetEnabled() {
            @Override
            public void onSetEnabled(CheckedTextView checkedTextView, boolean enabled) {
                mOnSleepSetting.turnOffBluetooth = enabled;
            }
        }, new IsEnabledChecker() {
            @Override
            public boolean isEnabled() {
                return mOnSleepSetting.turnOffBluetooth;
            }
        });
        if(DeviceSupport.canGoIntoAirplaneMode(this)) {
            addAction(R.string.activity_settings_sleep_action_go_into_airplane_mode, new OnSetEnabled() {
                @Override
                public void onSetEnabled(CheckedTextView checkedTextView, boolean enabled) {
                    mOnSleepSetting.goIntoAirplaneMode = enabled;
                }
            }, new IsEnabledChecker() {
                @Override
                public boolean isEnabled() {
                    return mOnSleepSetting.goIntoAirplaneMode;
                }
            });
        }
        addAction(R.string.activity_settings_sleep_action_turn_on_silent_mode, new OnSetEnabled() {
            @Override
            public void onSetEnabled(CheckedTextView checkedTextView, boolean enabled) {
                mOnSleepSetting.turnOnSilentMode = enabled;
            }
        }, new IsEnabledChecker() {
            @Override
            public boolean isEnabled() {
                return mOnSleepSetting.turnOnSilentMode;
            }
        });
        if(DeviceSupport.canPowerOffPhone(this)) {
            // Power off and reboot exclude each other, so the list is rebuilt after each change
            addAction(R.string.activity_settings_sleep_action_power_off_phone, new OnSetEnabled() {
                @Override
                public void onSetEnabled(CheckedTextView checkedTextView, boolean enabled) {
                    // Clearing the other flag first keeps at most one of the two true: with reboot
                    // on, tapping power off gives rebootPhone false and powerOffPhone true;
                    // tapping power off again leaves both false.
                    mOnSleepSetting.rebootPhone = false;
                    mOnSleepSetting.powerOffPhone = enabled;
                    // The rebuild happens inside the click handler, before addAction saves, which
                    // is fine because the save writes the same mOnSleepSetting object.
                    setupActions();
                }
            }, new IsEnabledChecker() {

                @Override
                public boolean isEnabled() {
                    return mOnSleepSetting.powerOffPhone;
                }
            });
            addAction(R.string.activity_settings_sleep_action_reboot_phone, new OnSetEnabled() {
                @Override
                public void onSetEnabled(CheckedTextView checkedTextView, boolean enabled) {
                    mOnSleepSetting.powerOffPhone = false;
                    mOnSleepSetting.rebootPhone = enabled;
                    setupActions();
                }
            }, new IsEnabledChecker() {
                @Override
                public boolean isEnabled() {
                    return mOnSleepSetting.rebootPhone;
                }
            });
        }
    }

    private void addAction(int textRes, final OnSetEnabled onSetEnabled, IsEnabledChecker isEnabledChecker) {
        // Inflated with the container as parent but not attached, so its layout params apply;
        // addView attaches it at the end.
        View actionItem = mLayoutInflater.inflate(R.layout.item_on_sleep_action, mOnSleepActionsLayout, false);
        final CheckedTextView text = (CheckedTextView) actionItem.findViewById(android.R.id.text1);
        text.setText(textRes);
        // The initial check state comes from the reader rather than the setter, so it shows the
        // stored value.
        text.setChecked(isEnabledChecker.isEnabled());
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling before reading isChecked hands the setter the new state: an unchecked
                // row becomes checked and the setter gets true.
                text.toggle();
                onSetEnabled.onSetEnabled(text, text.isChecked());
                // Saves the whole setting after every tap, including taps where the admin wrapper
                // unchecked the row without changing a flag.
                mPreferences.setOnSleepSetting(mOnSleepSetting);
            }
        });
        mOnSleepActionsLayout.addView(actionItem);
    }

    private void setupCustomActions() {
        // Reads every stored NotificationAction; an empty table leaves only the add button.
        List<NotificationAction> notificationActions = new Select().from(NotificationAction.class).execute();
        PackageManager pm = getPackageManager();

        LinearLayout customActionsLayout = (LinearLayout) findViewById(R.id.activity_settings_on_sleep_action_custom_notifications_actions);
        // Cleared so reruns from onStart or after a delete do not stack duplicate rows.
        customActionsLayout.removeAllViews();

        for (final NotificationAction action : notificationActions) {
            action.getActionLabel(this, pm);

            String actionLabel = action.getActionLabel(this, pm);
            // Actions with no label get no row at all, so they can be neither opened nor deleted
            // here.
            if(actionLabel != null) {
                View actionItem = mLayoutInflater.inflate(R.layout.item_invisible_settings_notification, customActionsLayout, false);

                TextView text1 = (TextView) actionItem.findViewById(android.R.id.text1);
                text1.setText(actionLabel);
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotificationListener.openSecuritySettingsIfNotEnabled(ActivitySettingsOnSleepAction.this);

                        // Posted whatever the settings call above did; the answer comes back in
                        // onRequestCheckNotificationPresentResponse with this row's application
                        // id.
                        getBus().post(new OnRequestCheckNotificationPresent(action.applicationId));
                    }
                });

                View deleteButton = actionItem.findViewById(R.id.item_invisible_settings_notification_delete);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes only this row's record by its id, then rebuilds the list from
                        // the table so the row disappears.
                        new Delete().from(NotificationAction.class).where("Id = ?", action.getId()).execute();
                        setupCustomActions();
                    }
                });

                customActionsLayout.addView(actionItem);
            }
        }

        // Wired here, so the add button only gets a listener when the section is shown.
        findViewById(R.id.activity_settings_on_sleep_action_custom_notifications_add).setOnClickListener(this);
    }

    /**
     * Setter half of a row: receives the row's view and its new checked state.
     */
    private interface OnSetEnabled {
        public void onSetEnabled(CheckedTextView checkedTextView, boolean enabled);
    }

    /**
     * Reader half of a row, used once when the row is built.
     */
    private interface IsEnabledChecker {
        public boolean isEnabled();
    }

    /**
     * Wraps the setter with the device-admin requirement: enabling with an active admin forwards
     * to onSetEnabledWithAdmin; enabling without one unchecks the row and starts the system
     * add-admin screen with an explanation; disabling removes LocalDeviceAdminReceiver as active
     * admin.
     */
    private abstract class OnSetEnabledWithAdminEnable implements OnSetEnabled {
        @Override
        public final void onSetEnabled(CheckedTextView checkedTextView, boolean enabled) {
            DevicePolicyManager policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName adminReceiver = new ComponentName(ActivitySettingsOnSleepAction.this, LocalDeviceAdminReceiver.class);

            if(enabled) {
                if (policyManager.isAdminActive(adminReceiver)) {
                    onSetEnabledWithAdmin(checkedTextView, enabled);
                } else {
                    // Undoes the toggle addAction just made, because the flag stays false until
                    // admin is granted.
                    checkedTextView.setChecked(false);

                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminReceiver);
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                            getString(R.string.activity_settings_sleep_action_device_admin_explanation_text));
                    startActivityForResult(intent, 1);
                }
            } else {
                policyManager.removeActiveAdmin(adminReceiver);
            }
        }
        /**
         * Called only from the enabling branch, after the admin has been found active.
         */
        public abstract void onSetEnabledWithAdmin(CheckedTextView checkedTextView, boolean enabled);
    }
}
