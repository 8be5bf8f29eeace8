package ch.tutti.android.applover.criteria;

import android.content.Context;

import ch.tutti.android.applover.AppLover;
import ch.tutti.android.applover.AppLoverPreferences;

/**
 * Met once the app has been installed for at least the install-days threshold.
 */
public class AppLoverInstallDaysCriteria implements AppLoverCriteria {

    @Override
    public boolean isCriteriaMet(Context context, AppLover appLover, AppLoverPreferences preferences) {
        return appLover.getInstalledDays(context) >= appLover.getInstallDaysThreshold();
    }
}
