package androidx.compose.ui.TU

/**
 * Asset path of the timer font, held as a static field.
 */
object VFSYyas {
    @JvmField var vpICgshyMOn = "fonts/Dense-Regular.otf"
}
