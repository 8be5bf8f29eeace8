/*
 * Carries two boolean flags, custom and detect, as an immutable event payload.
 */
package ch.quavivel.android.SleepTimer.event

class OnNotificationActionRequestEvent(val custom: Boolean, val detect: Boolean)
