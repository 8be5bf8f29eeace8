package androidx.activity.messages

/**
 * Log message held as a static field.
 */
object RemoteConfigMessages {
    @JvmField var fetchFailedMessage = "Remote config fetch failed"
}
