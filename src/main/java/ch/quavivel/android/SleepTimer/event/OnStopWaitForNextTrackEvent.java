/*
 * Marker event with no fields, posted to stop waiting for the next track.
 */
package ch.quavivel.android.SleepTimer.event;

public class OnStopWaitForNextTrackEvent {

    public OnStopWaitForNextTrackEvent() {
    }

}
