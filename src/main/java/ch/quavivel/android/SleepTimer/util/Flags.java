/*
 * Returns true when every bit of compare is set in flags, and always when compare is zero.
 */
package ch.quavivel.android.SleepTimer.util;

public class Flags {

    public static boolean isFlagSet(int flags, int compare) {
        return (flags & compare) == compare;
    }

}
