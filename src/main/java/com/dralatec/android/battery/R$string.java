/*
 * Holds three int fields for the dialog title, the body text and the open-settings label.
 */
package com.dralatec.android.battery;

public abstract class R$string {
    public static int dkma_dialog_text = 2131820681;
    public static int dkma_dialog_title = 2131820682;
    public static int dkma_open_settings = 2131820684;
}
