package androidx.compose.ui.geometry.messages

import com.google.android.gms.common.internal.constants.messages.CommonStrings

/**
 * Saved-state key held as a static field, taken from CommonStrings.
 */
object SavedStateKeys {
    @JvmField var actionKey = CommonStrings.action
}
