/*
 * Compares the stored launch count with AppLover's launch threshold; reaching it counts as met, so
 * a threshold of 5 is met from the fifth recorded launch on.
 */
package ch.tutti.android.applover.criteria;

import android.content.Context;

import ch.tutti.android.applover.AppLover;
import ch.tutti.android.applover.AppLoverPreferences;

/**
 * Met once the monitored launches reach the launch-count threshold.
 */
public class AppLoverAppLaunchCriteria implements AppLoverCriteria {

    @Override
    public boolean isCriteriaMet(Context context, AppLover appLover, AppLoverPreferences preferences) {
        return preferences.getLaunchCount() >= appLover.getLaunchCountThreshold();
    }
}
