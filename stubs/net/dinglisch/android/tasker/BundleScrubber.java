// Stand-in for the Locale/Tasker BundleScrubber helper (not served by a registry): empties extras that cannot be read, e.g. a private Serializable class sent by another app.
package net.dinglisch.android.tasker;

import android.content.Intent;
import android.os.Bundle;

public final class BundleScrubber {
    private BundleScrubber() {
    }

    /** Removes all extras of the intent if any of them cannot be read; returns whether it did. */
    public static boolean scrub(Intent intent) {
        if (intent == null || isReadable(intent.getExtras())) {
            return false;
        }
        intent.replaceExtras((Bundle) null);
        return true;
    }

    /** Clears the bundle if any of its values cannot be read; returns whether it did. */
    public static boolean scrub(Bundle bundle) {
        if (isReadable(bundle)) {
            return false;
        }
        bundle.clear();
        return true;
    }

    @SuppressWarnings("deprecation")
    private static boolean isReadable(Bundle bundle) {
        if (bundle == null) {
            return true;
        }
        try {
            for (String key : bundle.keySet()) {
                bundle.get(key);
            }
            return true;
        } catch (RuntimeException e) {
            // BadParcelableException or a wrapped ClassNotFoundException from unparcelling.
            return false;
        }
    }
}
