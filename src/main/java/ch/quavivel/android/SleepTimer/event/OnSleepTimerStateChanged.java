/*
 * State snapshot derived from a single minutes count.
 */
package ch.quavivel.android.SleepTimer.event;

public class OnSleepTimerStateChanged {

    private final int mMinutes;

    public OnSleepTimerStateChanged(int minutes) {
        mMinutes = minutes;
    }

    public boolean isRunning() {
        // A value of -1 means stopped; 0 counts as both running and going to sleep; any other
        // value means running.
        return mMinutes != -1;
    }

    public boolean isGoingToSleep() {
        return mMinutes == 0;
    }

    public int getMinutes() {
        return mMinutes;
    }
}
