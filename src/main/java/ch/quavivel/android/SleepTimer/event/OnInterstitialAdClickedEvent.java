/*
 * Marker event with no fields; its type alone tells subscribers something.
 */
package ch.quavivel.android.SleepTimer.event;

public class OnInterstitialAdClickedEvent {

    public OnInterstitialAdClickedEvent() {
    }
}
