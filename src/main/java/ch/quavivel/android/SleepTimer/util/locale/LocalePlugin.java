/*
 * Reads the settings Bundle of a plugin action. A Bundle counts as valid only when it holds the
 * message extra or the minutes extra, and each getter checks that first and otherwise returns its
 * own default.
 */
package ch.quavivel.android.SleepTimer.util.locale;

import android.os.Bundle;

public class LocalePlugin {

    public static boolean isBundleValid(Bundle bundle)
    {
        if (bundle == null)
        {
            return false;
        }

        return bundle.containsKey("ch.quavivel.android.SleepTimer.extra.STRING_MESSAGE") ||
               bundle.containsKey("ch.quavivel.android.SleepTimer.extra.STRING_MINUTES");
    }

    public static int getMinutes(Bundle bundle)
    {
        if (isBundleValid(bundle))
        {
            // A minutes string that does not parse, such as "abc", falls through to an int read
            // under the message key, which is 0 when that key is absent.
            if (bundle.containsKey("ch.quavivel.android.SleepTimer.extra.STRING_MINUTES"))
            {
                try
                {
                    String minutes = bundle.getString("ch.quavivel.android.SleepTimer.extra.STRING_MINUTES");
                    return Integer.valueOf(minutes);
                }
                catch (NumberFormatException e) { }
            }
            return bundle.getInt("ch.quavivel.android.SleepTimer.extra.STRING_MESSAGE");
        }

        // A null Bundle, or one with neither key, gives 30.
        return 30;
    }

    public static String getMinutesVariable(Bundle bundle)
    {
        String var = null;
        if (isBundleValid(bundle))
        {
            String minutes = bundle.getString("ch.quavivel.android.SleepTimer.extra.STRING_MINUTES");
            // Only a value that starts with % is returned, so "45" yields null.
            if (minutes != null && minutes.startsWith("%")) {
                var = minutes;
            }
        }

        return var;
    }

    public static int getAction(Bundle bundle)
    {
        int action = 0;

        if (isBundleValid(bundle))
        {
            action = bundle.getInt("ch.quavivel.android.SleepTimer.extra.ACTION", 0);
        }

        return action;
    }

}
