// Stand-in for AutoStarter (not served by a registry): knows the autostart settings screens of some makers and offers one only if this device has it.
package com.judemanutd.autostarter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AutoStartPermissionHelper {
    private static final AutoStartPermissionHelper INSTANCE = new AutoStartPermissionHelper();

    /** Build.MANUFACTURER (lower case) to its autostart settings screens, as package/class. */
    private static final Map<String, String[]> SCREENS = new HashMap<>();

    static {
        String[] huawei = {"com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity",
                "com.huawei.systemmanager/.optimize.process.ProtectActivity"};
        SCREENS.put("huawei", huawei);
        SCREENS.put("honor", huawei);
        SCREENS.put("xiaomi", new String[] {"com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity"});
        SCREENS.put("oppo", new String[] {"com.coloros.safecenter/.permission.startup.StartupAppListActivity",
                "com.coloros.safecenter/.startupapp.StartupAppListActivity"});
        SCREENS.put("vivo", new String[] {"com.vivo.permissionmanager/.activity.BgStartUpManagerActivity",
                "com.iqoo.secure/.ui.phoneoptimize.AddWhiteListActivity"});
        SCREENS.put("letv", new String[] {"com.letv.android.letvsafe/.AutobootManageActivity"});
        SCREENS.put("asus", new String[] {"com.asus.mobilemanager/.MainActivity"});
        SCREENS.put("oneplus", new String[] {"com.oneplus.security/.chainlaunch.view.ChainLaunchAppListActivity"});
    }

    private AutoStartPermissionHelper() {
    }

    public static AutoStartPermissionHelper getInstance() {
        return INSTANCE;
    }

    /** Whether this device's maker has an autostart screen and that screen is installed here. */
    public boolean isAutoStartPermissionAvailable(Context context) {
        return !installedScreens(context).isEmpty();
    }

    /** Opens the first installed autostart screen; returns whether one opened. */
    public boolean getAutoStartPermission(Context context) {
        for (Intent intent : installedScreens(context)) {
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                // Not exported or refused: try the next screen.
            }
        }
        return false;
    }

    private static List<Intent> installedScreens(Context context) {
        List<Intent> intents = new ArrayList<>();
        String[] screens = SCREENS.get(String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT));
        if (screens != null) {
            for (String screen : screens) {
                Intent intent = new Intent().setComponent(ComponentName.unflattenFromString(screen))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    intents.add(intent);
                }
            }
        }
        return intents;
    }
}
