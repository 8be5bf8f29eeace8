package androidx.compose.ui.input.nestedscroll.constants

/**
 * Notification-action name held as a static field, taken from StringConstants.
 */
object fGJsLzq {
    @JvmField var qNnWoKGMutfVzC = StringConstants.pauseState
}
