/*
 * Empty request event; its type alone asks for the notifications.
 */
package ch.quavivel.android.SleepTimer.event;

public class OnRequestNotifications {
}
