package ch.tutti.android.applover;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The counters AppLover keeps between runs, in their own preferences file.
 */
public class AppLoverPreferences {

    private static final String PREFERENCES_NAME = "applover";
    private static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_EVENT_COUNT_PREFIX = "event_count_";
    private static final String KEY_DO_NOT_SHOW_ANYMORE = "do_not_show_anymore";

    private final SharedPreferences mPrefs;

    public AppLoverPreferences(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 0 until the first monitored launch.
     */
    public long getFirstLaunchTime() {
        return mPrefs.getLong(KEY_FIRST_LAUNCH_TIME, 0);
    }

    public int getLaunchCount() {
        return mPrefs.getInt(KEY_LAUNCH_COUNT, 0);
    }

    /**
     * Counts a launch; the first one also stores the first launch time.
     */
    void onLaunch(long now) {
        SharedPreferences.Editor editor = mPrefs.edit();
        if (getFirstLaunchTime() == 0) {
            editor.putLong(KEY_FIRST_LAUNCH_TIME, now);
        }
        editor.putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1).apply();
    }

    public int getCustomEventCount(String event) {
        return mPrefs.getInt(KEY_EVENT_COUNT_PREFIX + event, 0);
    }

    void incCustomEventCount(String event) {
        mPrefs.edit().putInt(KEY_EVENT_COUNT_PREFIX + event, getCustomEventCount(event) + 1).apply();
    }

    public boolean isDoNotShowAnymore() {
        return mPrefs.getBoolean(KEY_DO_NOT_SHOW_ANYMORE, false);
    }

    void setDoNotShowAnymore() {
        mPrefs.edit().putBoolean(KEY_DO_NOT_SHOW_ANYMORE, true).apply();
    }

    /**
     * Starts the counting over (first launch now, no launches, no events), as after "later".
     * The do-not-show flag stays.
     */
    void restartCounting(long now) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (String key : mPrefs.getAll().keySet()) {
            if (key.startsWith(KEY_EVENT_COUNT_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.putLong(KEY_FIRST_LAUNCH_TIME, now)
                .putInt(KEY_LAUNCH_COUNT, 0)
                .apply();
    }
}
