/*
 * Keeps a shared list of package names and, on request, has the activity manager restart each one,
 * then empties the list.
 */
package ch.quavivel.android.SleepTimer;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DeadServicesKiller {

    /**
     * Static, so the names are shared by every caller.
     */
    private static List<String> deadServices = new ArrayList<>();

    public static void killAddedServices(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(!deadServices.isEmpty()) {
            for (String packageServiceName : deadServices) {
                activityManager.restartPackage(packageServiceName);
            }
            // Clearing only after the loop avoids changing the list while iterating it, which
            // would throw ConcurrentModificationException; each name is then restarted once.
            deadServices.clear();
        }
    }
}
