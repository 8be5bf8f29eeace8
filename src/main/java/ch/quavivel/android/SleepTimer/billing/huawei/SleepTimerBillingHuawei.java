package ch.quavivel.android.SleepTimer.billing.huawei;

import android.content.Context;

import ch.quavivel.android.SleepTimer.util.ApplicationUtils;

/**
 * Huawei in-app billing. Only the availability check is used: billing goes through HMS Core, so it
 * is available when that package is installed on the device.
 */
public class SleepTimerBillingHuawei {

    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    public static boolean isIabAvailable(Context context) {
        return ApplicationUtils.getApplicationInfo(context, HMS_CORE_PACKAGE) != null;
    }
}
