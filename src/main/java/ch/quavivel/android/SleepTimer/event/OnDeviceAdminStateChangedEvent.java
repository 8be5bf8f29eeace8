/*
 * Event reporting whether device admin is now enabled or not.
 */
package ch.quavivel.android.SleepTimer.event;

public class OnDeviceAdminStateChangedEvent {

    public boolean enabled;

    public OnDeviceAdminStateChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

}
