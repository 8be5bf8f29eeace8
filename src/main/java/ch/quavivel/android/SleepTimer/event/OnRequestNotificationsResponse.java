/*
 * Reply event holding a list of status bar notifications; the field is mutable and the list is
 * stored as passed.
 */
package ch.quavivel.android.SleepTimer.event;

import android.service.notification.StatusBarNotification;

import java.util.List;

public class OnRequestNotificationsResponse {

    public List<StatusBarNotification> notifications;

    public OnRequestNotificationsResponse(List<StatusBarNotification> notifications) {
        this.notifications = notifications;
    }

}
