package androidx.compose.ui.input.nestedscroll.constants

/**
 * Notification-action name held as a static field, taken from StringConstants.
 */
object NotificationActionNames {
    @JvmField var pauseAction = StringConstants.pauseState
}
