/*
 * Generic selection event: an int tag naming the source plus an untyped value.
 */
package ch.quavivel.android.SleepTimer.event;

public class OnValueSelectedEvent {

    public final int which;
    public final Object value;

    public OnValueSelectedEvent(int which, Object value) {
        this.which = which;
        this.value = value;
    }

}
