/*
 * Holds two int fields, checkbox and text, for this package.
 */
package com.dralatec.android.battery;

public abstract class R$id {
    public static int checkbox = 2131230867;
    public static int text = 2131231317;
}
