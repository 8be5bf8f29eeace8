package androidx.core.content.pm.misc

/**
 * Intent extra key held as a static field, taken from MiscStrings.
 */
object kzNZ {
    @JvmField var RpJUuxVfKaf = MiscStrings.use30PercentOffKey
}
