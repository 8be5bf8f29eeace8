/*
 * Holds a flat set of string values as fields of one Kotlin object; nothing here computes
 * anything, so the values matter only where other code reads them. Each @JvmField var compiles to
 * a public static non-final field on the object's class, so Java callers read and write it
 * directly without getters or setters. Any assignment changes what every later reader sees. The
 * fields carry no synchronization, so a write on one thread is not guaranteed to be visible to
 * another thread.
 */
package androidx.annotation.strings

object MixedStrings {
    @JvmField var elementsKey = "elements"
    @JvmField var separator = ", "
    @JvmField var modelClassKey = "modelClass"
    @JvmField var uploadProgressMessage = "Set uploading progress before finishing the previous upload"
    @JvmField var measurementEnabledKey = "measurement_enabled"
    @JvmField var initialDelayKey = "initial_delay"
    @JvmField var positiveButtonDescriptionKey = "POSITIVE_BUTTON_CONTENT_DESCRIPTION_KEY"
    @JvmField var rolloutsParseErrorMessage = "Exception parsing rollouts metadata to create RolloutsState."
    @JvmField var dynamiteLoadErrorMessage = "Cannot load resource from dynamite apk or local jar"
    @JvmField var rightName = "Right"
    @JvmField var embeddedStringSizeMessage = "CodedInputStream encountered an embedded string or message which claimed to have negative size."
    @JvmField var int64Type = "INT64"
    @JvmField var startName = "start"
    @JvmField var authTokenSeparator = ", authToken="
    @JvmField var dclidKey = "dclid"
    @JvmField var dmaConsentSettingsKey = "dma_consent_settings"
    @JvmField var supportSqliteTag = "SupportSQLite"
    @JvmField var renderersKey = "renderers"
    @JvmField var failedToStorePrefix = "Failed to store "
    @JvmField var remainingDelaySeparator = ", remaining delay=["
    @JvmField var nullListCastMessage = "null cannot be cast to non-null type kotlin.collections.List<kotlin.Any?>"
    @JvmField var semanticActionKey = "semanticAction"
    /**
     * Read as a regular expression, this is a character class that matches exactly one space or
     * one literal dot. The doubled backslash in the Kotlin source leaves a single backslash in the
     * string, so the dot is not a wildcard. For example, splitting "1.2 3" on it gives "1", "2"
     * and "3".
     */
    @JvmField var splitPattern = "[ \\.]"
    @JvmField var storeName = "store"
    @JvmField var oneString = "1"
    /**
     * The %s placeholder expects one argument when passed to String.format, and formatting it with
     * no arguments throws MissingFormatArgumentException.
     */
    @JvmField var undefinedValueMessage = "Attempting to assign undefined value %s"
    @JvmField var backoffPolicyKey = "backoff_policy"
    @JvmField var timeUpdateEvent = "timeupdate"
    @JvmField var callbacksNullMessage = "callbacks == null"
    @JvmField var layoutName = "layout"
    @JvmField var descriptorName = "descriptor"
    @JvmField var paddingNegativeMessage = "Padding must be non-negative"
    @JvmField var pruneCurrenciesErrorMessage = "Error pruning currencies. appId"
    @JvmField var getSignalsEndEvent = "GET_SIGNALS_SDKCORE_END"
    @JvmField var userRatingKey = "android.media.metadata.USER_RATING"
    @JvmField var windowHeightKey = "windowHeightInPixels"
    @JvmField var frameLengthFlagMessage = "Unexpected frameLengthFlag = 1"
    @JvmField var openBracket = "["
    @JvmField var currentBundleCountKey = "current_bundle_count"
    @JvmField var otherName = "other"
    @JvmField var getNameMethodName = "getName"
    @JvmField var viewDragHelperTag = "ViewDragHelper"
    @JvmField var y3Separator = ", y3="
    @JvmField var transformerName = "transformer"
    @JvmField var listIteratorName = "ListIterator"
    @JvmField var adName = "ad"
    @JvmField var unsupportedKeyTypeMessage = "Unsupported type for key:"

}
