/*
 * Lets the user pick a Tasker task for each of three timer events (start, sleep, after end) and
 * stores the chosen names in SleepTimerPreferences. Each setting row opens Tasker's task picker
 * for a result. The clicked row's id is kept in a field so the result can be routed to the right
 * preference, and then all rows are redrawn. On each start the activity checks Tasker's status: if
 * external access is blocked, it sends the user once to Tasker's external access settings, and it
 * closes itself if access is still blocked afterwards or Tasker is not enabled. The clicked id and
 * the one-shot flag are kept in the saved instance state across recreation.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import ch.quavivel.android.SleepTimer.view.SettingItemView;

import net.dinglisch.android.tasker.TaskerIntent;

public class ActivitySettingsTasker extends ActivityBase
        implements View.OnClickListener {
    private static final int REQUEST_CODE_TASKER = 1;

    private SleepTimerPreferences mPreferences;
    /**
     * Set once the external access screen has been opened, so the next onStart that still finds
     * access blocked finishes instead of opening it again.
     */
    private boolean mOpenedEnableExternalAccess = false;
    /**
     * Id of the last row clicked; the picker result carries no row information, so this decides
     * which preference it fills.
     */
    private int mClickedViewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_tasker);

        mPreferences = new SleepTimerPreferences(this);

        getSupportActionBar().setTitle(TaskerIntent.getTaskerLabel(this));
        setupActionBarUpIcon();

        setupTasker();

        // Restored state lets a picker result that arrives after recreation still reach the right
        // preference.
        if(savedInstanceState != null) {
            mClickedViewId = savedInstanceState.getInt("clickedView");
            mOpenedEnableExternalAccess = savedInstanceState.getBoolean("openedExternalAccess");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the return from Tasker's external access settings.
        ensureTaskerExternalAccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_TASKER:
                // A canceled picker leaves null, which clears the stored task for that row;
                // setupTask then shows the not-set text.
                String taskerName = null;
                if (resultCode == RESULT_OK)
                {
                    taskerName = data.getDataString();
                }

                // Any other id stores nothing, but the rows are still redrawn below.
                switch(mClickedViewId) {
                    case R.id.settings_tasker_after_end:
                        mPreferences.setTaskerAfterEnd(taskerName);
                        break;
                    case R.id.settings_tasker_on_sleep:
                        mPreferences.setTaskerOnSleep(taskerName);
                        break;
                    case R.id.settings_tasker_on_start:
                        mPreferences.setTaskerOnStart(taskerName);
                        break;
                }

                setupTasker();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("clickedView", mClickedViewId);
        outState.putBoolean("openedExternalAccess", mOpenedEnableExternalAccess);
    }

    @Override
    public void onClick(View v) {
        mClickedViewId = v.getId();
        startActivityForResult(TaskerIntent.getTaskSelectIntent(), REQUEST_CODE_TASKER);
    }

    private void ensureTaskerExternalAccess() {
        TaskerIntent.Status status = TaskerIntent.testStatus(this);
        // Non-OK statuses other than AccessBlocked and NotEnabled leave the activity open.
        if (!TaskerIntent.Status.OK.equals(status)) {
            if (TaskerIntent.Status.AccessBlocked.equals(status)) {
                if (mOpenedEnableExternalAccess) {
                    finish();
                } else {
                    mOpenedEnableExternalAccess = true;
                    Toast.makeText(this, R.string.settings_tasker_toast_external_access, Toast.LENGTH_LONG).show();
                    startActivity(TaskerIntent.getExternalAccessPrefsIntent());
                }
            } else if (TaskerIntent.Status.NotEnabled.equals(status)) {
                finish();
            }
        }
    }

    private void setupTasker() {
        setupTask(R.id.settings_tasker_on_start, mPreferences.getTaskerOnStart());
        setupTask(R.id.settings_tasker_on_sleep, mPreferences.getTaskerOnSleep());
        setupTask(R.id.settings_tasker_after_end, mPreferences.getTaskerAfterEnd());
    }

    private void setupTask(int viewId, String value) {
        // Called again on each redraw, which also re-registers this activity as the click
        // listener.
        SettingItemView settingItem = (SettingItemView) findViewById(viewId);
        settingItem.setOnClickListener(this);
        // Null and empty names both show the not-set placeholder.
        settingItem.setDescription(TextUtils.isEmpty(value) ?
                getString(R.string.settings_tasker_description_not_set) : value);
    }
}
