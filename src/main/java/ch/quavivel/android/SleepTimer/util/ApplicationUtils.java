/*
 * Looks up an installed package's info through the package manager, returning null instead of
 * throwing when that name isn't installed.
 */
package ch.quavivel.android.SleepTimer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApplicationUtils {
    public static PackageInfo getApplicationInfo(Context context, String packageName) {
        PackageInfo info = null;
        try {
            // Flags value 0 requests only the basic package fields, with no component or
            // permission lists.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing
        }
        return info;
    }
}
