package androidx.activity.sHJc

/**
 * Log message held as a static field.
 */
object iKYKGdRktCQqX {
    @JvmField var CdKD = "Remote config fetch failed"
}
