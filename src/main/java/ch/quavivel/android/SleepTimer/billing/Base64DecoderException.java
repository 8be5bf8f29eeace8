/*
 * Checked exception carrying an optional message; both constructors only pass through to
 * Exception.
 */
package ch.quavivel.android.SleepTimer.billing;

public class Base64DecoderException extends Exception {
    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }
}
