// Stand-in for Fabric (crash-reporting service, not served by a registry and not rebuilt): records the kits it is given; nothing leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Fabric {
    private static final List<Kit> sKits = new CopyOnWriteArrayList<>();

    private Fabric() {
    }

    /** Records each kit; a second kit of a class already recorded is ignored. */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            if (getKit(kit.getClass()) == null) {
                sKits.add(kit);
            }
        }
    }

    /** The recorded kit of that class, or null. */
    public static <T extends Kit> T getKit(Class<T> type) {
        for (Kit kit : sKits) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }
}
