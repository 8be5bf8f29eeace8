/*
 * Request naming the application id whose notification presence is checked.
 */
package ch.quavivel.android.SleepTimer.event;

public class OnRequestCheckNotificationPresent {

    public String applicationId;

    public OnRequestCheckNotificationPresent(String applicationId) {
        this.applicationId = applicationId;
    }

}
