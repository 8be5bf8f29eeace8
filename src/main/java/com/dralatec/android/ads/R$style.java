/*
 * Holds two int fields, the AdDialog style and its opaque variant.
 */
package com.dralatec.android.ads;

public abstract class R$style {
    public static int AdDialog = 2131886080;
    public static int AdDialog_Opaque = 2131886081;
}
