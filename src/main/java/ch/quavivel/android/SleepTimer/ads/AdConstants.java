/*
 * Maps a house-ad parameter to the title and text string resources and the icon that both the
 * banner and the interstitial show, and tells whether the default locale's language is English or
 * German.
 */
package ch.quavivel.android.SleepTimer.ads;

import ch.quavivel.android.SleepTimer.R;

import java.util.Locale;

public class AdConstants {

    private AdConstants() {
        // Not used
    }

    public static final String PARAMETER_TYPE_1 = "unlock1";
    public static final String PARAMETER_TYPE_2 = "unlock2";
    public static final String PARAMETER_30_PERCENT_OFF = "unlock_30_off";

    /**
     * Returns a two-element array with the title at index 0 and the text at index 1. Unknown
     * parameters fall through to the type 1 strings; a null parameter throws NullPointerException
     * from the String switch.
     */
    public static int[] getStringsForParameter(String parameter) {
        int[] strings;
        switch (parameter) {
            case PARAMETER_TYPE_2:
                strings = new int[]{R.string.ad2_title, R.string.ad2_text};
                break;
            case PARAMETER_30_PERCENT_OFF:
                strings = new int[]{R.string.ad3_title, R.string.ad3_text};
                break;
            case PARAMETER_TYPE_1:
            default:
                strings = new int[]{R.string.ad1_title, R.string.ad1_text};
                break;
        }

        return strings;
    }

    /**
     * Type 1, type 2 and any unknown parameter share the same heart icon; only the 30-percent-off
     * parameter gets its own.
     */
    public static int getImageForParameter(String parameter) {
        int icon;
        switch (parameter) {
            case PARAMETER_TYPE_2:
                icon = R.drawable.ic_heart_white_shadow;
                break;
            case PARAMETER_30_PERCENT_OFF:
                icon = R.drawable.ic_special_offer;
                break;
            case PARAMETER_TYPE_1:
            default:
                icon = R.drawable.ic_heart_white_shadow;
                break;
        }

        return icon;
    }

    public static boolean isLanguageSupported() {
        String language = Locale.getDefault().getLanguage();
        // Compares only the language code, so for example both en_US and en_GB count.
        return "en".equals(language) || "de".equals(language);
    }
}
