/*
 * Reply pairing an application id with whether its notification is present, so each reply can be
 * matched to its request.
 */
package ch.quavivel.android.SleepTimer.event;

public class OnRequestCheckNotificationPresentResponse {

    public final String applicationId;
    public final boolean isPresent;

    public OnRequestCheckNotificationPresentResponse(String applicationId, boolean isPresent) {
        this.applicationId = applicationId;
        this.isPresent = isPresent;
    }
}
