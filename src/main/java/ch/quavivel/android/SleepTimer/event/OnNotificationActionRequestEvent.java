/*
 * Request event with an internet check flag and a timeout in milliseconds.
 */
package ch.quavivel.android.SleepTimer.event;

public class OnNotificationActionRequestEvent {
    public final boolean checkInternet;
    public final int timeoutMillis;

    public OnNotificationActionRequestEvent() {
        // Both shorter constructors default to no check and a zero timeout; only the full one sets
        // a timeout.
        this(false, 0);
    }

    public OnNotificationActionRequestEvent(boolean checkInternet) {
        this(checkInternet, 0);
    }

    public OnNotificationActionRequestEvent(boolean checkInternet, int timeoutMillis) {
        this.checkInternet = checkInternet;
        this.timeoutMillis = timeoutMillis;
    }
}
