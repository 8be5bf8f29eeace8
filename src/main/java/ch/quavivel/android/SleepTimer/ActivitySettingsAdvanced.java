/*
 * Shows the advanced settings screen: a root switch and an entry that opens Tasker settings. The
 * root switch saves its new value at once; when it is switched on, a background thread checks for
 * root and, if none is found, switches it off again on the UI thread. The Tasker row is shown only
 * when Tasker is installed, and it is the only view that uses this activity as its click listener.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import ch.quavivel.android.SleepTimer.util.RootUtils;
import ch.quavivel.android.SleepTimer.view.SettingEnableView;
import ch.quavivel.android.SleepTimer.view.SettingItemView;

import net.dinglisch.android.tasker.TaskerIntent;

/**
 * The Advanced Settings Activity
 */
public class ActivitySettingsAdvanced extends ActivityBase implements View.OnClickListener {

    private SleepTimerPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_advanced);

        mPreferences = new SleepTimerPreferences(this);

        setupActionBarUpIcon();
        setupRoot();
        setupTasker();
    }

    /**
     * Only the Tasker row registers this listener, so every click opens ActivitySettingsTasker.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, ActivitySettingsTasker.class));
    }

    private void setupRoot() {
        // Declared final so that the nested listener and Runnable can reach it.
        final SettingEnableView rootSwitch = (SettingEnableView) findViewById(R.id.setting_root);
        rootSwitch.setChecked(mPreferences.isRootEnabled());
        rootSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is saved before the root check runs, so root stays enabled unless the
                // check fails.
                mPreferences.setRootEnabled(isChecked);

                if (isChecked) {
                    // RootUtils.hasRoot runs off the UI thread, and its result is applied through
                    // runOnUiThread because views may only be changed on that thread.
                    new Thread() {
                        public void run() {
                            final boolean root = RootUtils.hasRoot(ActivitySettingsAdvanced.this);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!root) {
                                        // setChecked(false) calls the listener again with false,
                                        // which saves false and does not start another check.
                                        rootSwitch.setChecked(false);
                                        mPreferences.setRootEnabled(false);
                                    }
                                }
                            });
                        }
                    }.start();
                }
            }
        });
    }

    private void setupTasker() {
        boolean taskerInstalled = TaskerIntent.taskerInstalled(this);
        SettingItemView taskerButton = (SettingItemView) findViewById(R.id.setting_tasker);
        taskerButton.setVisibility(taskerInstalled ? View.VISIBLE : View.GONE);
        if (taskerInstalled) {
            // The row title uses the label that Tasker reports for itself.
            taskerButton.setTitle(TaskerIntent.getTaskerLabel(this));
            taskerButton.setOnClickListener(this);
        }
    }
}
