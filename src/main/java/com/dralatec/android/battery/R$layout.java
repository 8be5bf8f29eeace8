/*
 * Holds one int field naming the dialog_dontkillmyapp layout.
 */
package com.dralatec.android.battery;

public abstract class R$layout {
    public static int dialog_dontkillmyapp = 2131427400;
}
