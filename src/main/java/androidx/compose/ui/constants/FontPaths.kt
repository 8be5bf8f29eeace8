package androidx.compose.ui.constants

/**
 * Asset path of the timer font, held as a static field.
 */
object FontPaths {
    @JvmField var timerFontPath = "fonts/Dense-Regular.otf"
}
