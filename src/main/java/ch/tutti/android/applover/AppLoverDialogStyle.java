/*
 * Groups one Style for each of three dialogs: rate, email and love.
 */
package ch.tutti.android.applover;

public class AppLoverDialogStyle {
    public Style rateDialogStyle;
    public Style emailDialogStyle;
    public Style loveDialogStyle;

    /**
     * Fields are package-private, so only this package can read or set them.
     */
    public static class Style {
        int theme;
        int positiveButtonBackground;
        int neutralButtonBackground;
        int negativeButtonBackground;
    }

}
