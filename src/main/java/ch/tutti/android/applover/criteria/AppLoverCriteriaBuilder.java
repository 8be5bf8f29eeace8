/*
 * Collects criteria through the constructor and chained and() calls, then build() returns one
 * criteria that checks them in the order they were added. The built criteria is met only if each
 * of them is met.
 */
package ch.tutti.android.applover.criteria;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ch.tutti.android.applover.AppLover;
import ch.tutti.android.applover.AppLoverPreferences;

/**
 * Joins criteria with "and": the built criteria is met only when every joined one is.
 */
public class AppLoverCriteriaBuilder {

    private final List<AppLoverCriteria> mCriteria = new ArrayList<>();

    public AppLoverCriteriaBuilder(AppLoverCriteria criteria) {
        mCriteria.add(criteria);
    }

    public AppLoverCriteriaBuilder and(AppLoverCriteria criteria) {
        mCriteria.add(criteria);
        return this;
    }

    public AppLoverCriteria build() {
        // A copy, so and() calls made on the builder after build() do not change a criteria
        // already built.
        final List<AppLoverCriteria> all = new ArrayList<>(mCriteria);
        return new AppLoverCriteria() {
            @Override
            public boolean isCriteriaMet(Context context, AppLover appLover, AppLoverPreferences preferences) {
                // Stops at the first unmet criteria, so the ones after it are not evaluated for
                // that call.
                for (AppLoverCriteria criteria : all) {
                    if (!criteria.isCriteriaMet(context, appLover, preferences)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}
