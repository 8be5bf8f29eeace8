package ch.tutti.android.applover;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import ch.tutti.android.applover.criteria.AppLoverCriteria;

/**
 * Asks users who like the app to rate it and those who don't to write an e-mail. It counts launches
 * and custom events, and shows its first dialog once the show criteria are met, until the user
 * rated, wrote or refused.
 */
public class AppLover {

    public static final int DIALOG_TYPE_FIRST = 0;
    public static final int DIALOG_TYPE_RATE = 1;
    public static final int DIALOG_TYPE_EMAIL = 2;

    public static final String BUTTON_YES = "yes";
    public static final String BUTTON_NO = "no";
    public static final String BUTTON_LATER = "later";

    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static AppLover sInstance;

    private String mFeedbackEmail;
    private int mInstallDaysThreshold;
    private int mLaunchCountThreshold;
    private final Map<String, Integer> mCustomEventCountThresholds = new HashMap<>();
    private OnTrackListener mOnTrackListener;
    private AppLoverCriteria mShowDialogCriteria;

    private AppLover() {
    }

    /**
     * The one instance, so the settings made by the main screen also apply to its dialogs.
     */
    public static synchronized AppLover get(Context context) {
        if (sInstance == null) {
            sInstance = new AppLover();
        }
        return sInstance;
    }

    public AppLover setFeedbackEmail(String email) {
        mFeedbackEmail = email;
        return this;
    }

    public String getFeedbackEmail() {
        return mFeedbackEmail;
    }

    public AppLover setInstallDaysThreshold(int days) {
        mInstallDaysThreshold = days;
        return this;
    }

    public int getInstallDaysThreshold() {
        return mInstallDaysThreshold;
    }

    public AppLover setLaunchCountThreshold(int launches) {
        mLaunchCountThreshold = launches;
        return this;
    }

    public int getLaunchCountThreshold() {
        return mLaunchCountThreshold;
    }

    public AppLover setCustomEventCountThreshold(String event, int count) {
        mCustomEventCountThresholds.put(event, count);
        return this;
    }

    /**
     * 0 for an event without a threshold.
     */
    public int getCustomEventCountThreshold(String event) {
        Integer threshold = mCustomEventCountThresholds.get(event);
        return threshold != null ? threshold : 0;
    }

    /**
     * The listener is kept for the life of the process, so it must not hold an activity.
     */
    public AppLover setOnTrackListener(OnTrackListener listener) {
        mOnTrackListener = listener;
        return this;
    }

    /**
     * Null shows the dialog at the first chance.
     */
    public AppLover setShowDialogCriteria(AppLoverCriteria criteria) {
        mShowDialogCriteria = criteria;
        return this;
    }

    /**
     * Call once per start of the main screen.
     */
    public synchronized void monitorLaunch(Context context) {
        new AppLoverPreferences(context).onLaunch(System.currentTimeMillis());
    }

    /**
     * Call each time the custom event happens.
     */
    public synchronized void monitorCustomEvent(Context context, String event) {
        new AppLoverPreferences(context).incCustomEventCount(event);
    }

    public void showDialogIfConditionsMet(FragmentActivity activity) {
        AppLoverPreferences preferences = new AppLoverPreferences(activity);
        if (preferences.isDoNotShowAnymore()) {
            return;
        }
        if (mShowDialogCriteria != null && !mShowDialogCriteria.isCriteriaMet(activity, this, preferences)) {
            return;
        }
        if (!AppLoverDialogFragment.isShown(activity)) {
            AppLoverDialogFragment.show(activity, DIALOG_TYPE_FIRST);
        }
    }

    /**
     * Whole days since the app was installed. Where the package manager has no install time, the
     * first monitored launch stands for it.
     */
    public int getInstalledDays(Context context) {
        long installTime = 0;
        try {
            installTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // handled below
        }
        if (installTime <= 0) {
            installTime = new AppLoverPreferences(context).getFirstLaunchTime();
        }
        if (installTime <= 0) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - installTime) / ONE_DAY_MILLIS);
    }

    /**
     * Rated, wrote or refused: the dialogs never show again.
     */
    synchronized void doNotShowAnymore(Context context) {
        new AppLoverPreferences(context).setDoNotShowAnymore();
    }

    /**
     * "Later": the counting starts over, so the dialog shows again once the thresholds are met anew.
     */
    synchronized void askLater(Context context) {
        new AppLoverPreferences(context).restartCounting(System.currentTimeMillis());
    }

    void trackDialogShown(int dialogType) {
        if (mOnTrackListener != null) {
            mOnTrackListener.onTrackDialogShown(dialogType);
        }
    }

    void trackDialogCanceled(int dialogType) {
        if (mOnTrackListener != null) {
            mOnTrackListener.onTrackDialogCanceled(dialogType);
        }
    }

    void trackDialogButtonPressed(int dialogType, String button) {
        if (mOnTrackListener != null) {
            mOnTrackListener.onTrackDialogButtonPressed(dialogType, button);
        }
    }

    public interface OnTrackListener {

        /**
         * dialogType is DIALOG_TYPE_FIRST, DIALOG_TYPE_RATE or DIALOG_TYPE_EMAIL.
         */
        void onTrackDialogShown(int dialogType);

        /**
         * The dialog was left with Back or a tap outside.
         */
        void onTrackDialogCanceled(int dialogType);

        /**
         * button is BUTTON_YES, BUTTON_NO or BUTTON_LATER.
         */
        void onTrackDialogButtonPressed(int dialogType, String button);
    }
}
