/*
 * Marker event with no fields, posted to start waiting for the next track.
 */
package ch.quavivel.android.SleepTimer.event;

public class OnStartWaitForNextTrackEvent {

    public OnStartWaitForNextTrackEvent() {
    }
}
