package ch.quavivel.android.SleepTimer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.misc.kzNZ;

import ch.quavivel.android.SleepTimer.util.ApplicationUtils;

/**
 * The paid check and the way to the unlock screen. The app counts as paid when either stored flag
 * is set: the in-app purchase flag or the legacy flag of the separate paid package.
 */
public class UnlockTools {

    /**
     * The separate package that unlocked the app before in-app billing. No file names it, so this
     * is the app package with a ".paid" suffix.
     */
    private static final String PAID_PACKAGE_NAME = "ch.quavivel.android.SleepTimer.paid";

    public static boolean isAppPaid(Context context) {
        SleepTimerPreferences preferences = new SleepTimerPreferences(context);
        return preferences.isPaid() || preferences.isPaidWithIab();
    }

    public static boolean isPaidPackageInstalled(Context context) {
        return ApplicationUtils.getApplicationInfo(context, PAID_PACKAGE_NAME) != null;
    }

    /**
     * Stores the legacy paid flag, the one the paid package stands for.
     */
    public static void setAppToPaidOld(Context context) {
        new SleepTimerPreferences(context).setIsPaid(true);
    }

    public static void openUnlockActivity(Context context) {
        openUnlockActivity(context, false, 0);
    }

    public static void openUnlockActivity(Context context, int flags) {
        openUnlockActivity(context, false, flags);
    }

    public static void openUnlockActivity(Context context, boolean use30PercentOff) {
        openUnlockActivity(context, use30PercentOff, 0);
    }

    /**
     * ActivityUnlock reads the discount flag under the same key. A context that is not an activity
     * (the tile service) has no task of its own, so the screen then starts in a new task.
     */
    public static void openUnlockActivity(Context context, boolean use30PercentOff, int flags) {
        Intent intent = new Intent(context, ActivityUnlock.class);
        intent.putExtra(kzNZ.RpJUuxVfKaf, use30PercentOff);
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
