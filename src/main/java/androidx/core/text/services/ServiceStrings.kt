/*
 * Stores assorted text values as mutable static fields on one object so that Kotlin and Java code
 * share a single copy of each. The values fall into keys, full messages, format patterns and
 * fragments that begin or end with a separator and are joined with other values by the callers.
 * Some messages appear twice here and in the sibling string objects. Each is its own variable, so
 * a runtime reassignment affects only that field. Nothing here reads or combines the fields.
 */
package androidx.core.text.services

/**
 * Shared string values exposed as static fields.
 */
object ServiceStrings {
    @JvmField var composeSideEffectsTrace = "Compose:sideeffects"
    @JvmField var signInRemoteDiedError = "Remote service probably died when signIn is called"
    @JvmField var mediaContentMethod = "InternalNativeCustomTemplateAdShim.getMediaContent"
    @JvmField var offerIdKey = "offerId"
    @JvmField var bluetoothAdapterUrl = "https://developer.android.com/about/versions/13/behavior-changes-13#bluetooth-adapter"
    @JvmField var dySuffix = ", dy="
    @JvmField var priorityKey = "priority"
    /**
     * Identical text to truncatedFieldMessage below; the two fields can be reassigned
     * independently.
     */
    @JvmField var truncatedInputError = "While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length."
    @JvmField var unlock2Off = "unlock2_30_off"
    @JvmField var playServicesErrorDialogName = "GooglePlayServicesErrorDialog"
    @JvmField var eofToken = "EOF"
    /**
     * Same text as the matching fields in MiscStrings and ErrorStrings, stored separately.
     */
    @JvmField var resumeBeforeInvokeNote = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var rolloutsStateFile = "rollouts-state"
    @JvmField var functionsPackagePrefix = "kotlin.jvm.functions."
    @JvmField var uptimeKey = "uptime_ms"
    @JvmField var colorSchemePrefix = "ColorScheme(primary="
    /**
     * Same "@" text as atSymbol in ErrorStrings, but a distinct field.
     */
    @JvmField var atSeparator = "@"
    @JvmField var queryOnlyPragma = "PRAGMA query_only = 1"
    @JvmField var maxRetriesReachedCode = "MAX_RETRIES_REACHED"
    @JvmField var emojiMatchAll = "EmojiSupportMatch.All"
    @JvmField var liteKey = "lite"
    @JvmField var billingOverrideTimeout = "Asynchronous call to Billing Override Service timed out."
    /**
     * One %s slot, so String.format with the future's description produces the full message.
     */
    @JvmField var futureNotDoneFormat = "Future was expected to be done: %s"
    @JvmField var transformOriginPrefix = "TransformOrigin(packedValue="
    @JvmField var debugSuffix = "_dbg"
    @JvmField var googleApiStepPrefix = "GoogleApiClient connecting is in step "
    @JvmField var childDirectedTreatmentKey = "tag_for_child_directed_treatment"
    @JvmField var rawEventMetadataError = "Get multiple raw event metadata records, expected one. appId"
    @JvmField var pxUnit = "px"
    /**
     * Starts with "=" so that it follows a name directly when a missing value is shown.
     */
    @JvmField var nullSuffix = "=null"
    @JvmField var adRequestEvent = "ad_request"
    @JvmField var forceCodeRefreshTokenKey = "forceCodeForRefreshToken"
    @JvmField var offsetPrefix = "offset("
    @JvmField var textHtmlMime = "text/html"
    @JvmField var velocitySuffix = ", velocity="
    @JvmField var firebaseIdNullError = "Fetch failed: Firebase installation id is null."
    /**
     * The escape stores a single line-feed character, not a backslash and "n".
     */
    @JvmField var newline = "\n"
    @JvmField var eAgentKey = "e_agent"
    @JvmField var truncatedFieldMessage = "While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length."
    @JvmField var maxAllowedDelaySuffix = ", maxAllowedDelay="
    @JvmField var function0Class = "Function0"
    /**
     * The %s sits inside the generic type text, so formatting with "Foo" gives
     * "Provider<Set<Foo>>".
     */
    @JvmField var undeclaredProviderError = "Attempting to request an undeclared dependency Provider<Set<%s>>."
    @JvmField var sgpcLsuKey = "sgpc_lsu"
    /**
     * Opens and closes with parentheses around the gap, so the caller places a first index before
     * it and a second index plus ")" after it.
     */
    @JvmField var toIndexError = ") is greater than toIndex ("
    @JvmField var adUserDataKey = "AD_USER_DATA"
    @JvmField var unexpectedEofMessage = "Unexpected EOF"
    @JvmField var errorKey = "error"
    @JvmField var startSessionAction = "startSession"
    @JvmField var fgAlKey = "fg_al"
    @JvmField var developerModeKey = "developerMode"
    /**
     * Ends with a space so that the chosen strategy can be appended to the message.
     */
    @JvmField var replayBufferError = "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy "
    @JvmField var marginLayoutParamsCastMessage = "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
    @JvmField var yKey = "y"
    /**
     * Holds empty text, separate from the empty fields in MiscStrings.
     */
    @JvmField var blankValue = ""
    @JvmField var nativeKey = "native"
}
