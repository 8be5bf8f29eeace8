// Stand-in for Fabric (crash-reporting service, not served by a registry and not rebuilt): there is nothing to start,
// since the Crashlytics kit writes its reports to the log; nothing leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
