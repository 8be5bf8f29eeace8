package ch.quavivel.android.SleepTimer.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import ch.quavivel.android.SleepTimer.SleepTimerPreferences;

public class DeviceSupport {
    /**
     * Below API 17 this is always true. From API 17 on, root must be enabled in the preferences.
     */
    public static boolean canGoIntoAirplaneMode(Context context) {
        //noinspection RedundantIfStatement
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !new SleepTimerPreferences(context).isRootEnabled()) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean canTurnOffMobileData() {
        // Mobile data can only be switched off up to API 19.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    public static boolean canForceCloseApp(Context context) {
        return new SleepTimerPreferences(context).isRootEnabled();
    }

    public static boolean canPowerOffPhone(Context context) {
        return new SleepTimerPreferences(context).isRootEnabled();
    }

    /**
     * Apps may switch Wi-Fi off only below Android 10.
     */
    public static boolean canTurnOffWifi() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Apps may switch Bluetooth off only below Android 13, and only where the device has it.
     */
    public static boolean canTurnOffBluetooth(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)
                && BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * Reading notifications (only) works on Android 4.3 and above
     */
    public static boolean canReadNotifications() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
