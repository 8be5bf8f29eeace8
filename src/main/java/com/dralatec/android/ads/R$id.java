/*
 * Holds two int fields, ad and close, for this package.
 */
package com.dralatec.android.ads;

public abstract class R$id {
    public static int ad = 2131230793;
    public static int close = 2131230879;
}
