package ch.tutti.android.applover.criteria;

import android.content.Context;

import ch.tutti.android.applover.AppLover;
import ch.tutti.android.applover.AppLoverPreferences;

/**
 * One condition for showing the AppLover dialog.
 */
public interface AppLoverCriteria {

    boolean isCriteriaMet(Context context, AppLover appLover, AppLoverPreferences preferences);
}
