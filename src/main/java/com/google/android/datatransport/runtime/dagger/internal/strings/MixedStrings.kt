/*
 * Holds a flat table of string values on a singleton object, with no methods or logic of its own.
 * Each entry is a @JvmField var, so Java code reads it as a public static field of MixedStrings.
 * Because each entry is a var rather than a constant, any caller may reassign it, and every later
 * reader sees the new value. No field depends on another.
 */
package com.google.android.datatransport.runtime.dagger.internal.strings

/**
 * A collection of mixed strings.
 */
object MixedStrings {
    @JvmField
    var empty = ""
    @JvmField
    var byteTypeName = "Byte"
    /**
     * The text has the shape of a single stack-trace frame: a dotted class and method path,
     * followed by a file name and line number in parentheses.
     */
    @JvmField
    var activityRequiredSetupLocation =
        "ch.quavivel.android.SleepTimer.features.requiredsetup.ActivityRequiredSetup.onCreate.<anonymous>.<anonymous>.<anonymous> (ActivityRequiredSetup.kt:85)"

    @JvmField
    var invalidRenderInBrowserState = "Invalid render_in_browser state"

    @JvmField
    var corePlatformServices = "core_platform_services"
    @JvmField
    var packageName = "pn"


    @JvmField
    var sendMessageToNativeJs = "sendMessageToNativeJs"


    @JvmField
    var nullBundleFromDelegate = "NULL_BUNDLE_FROM_DELEGATE_TO_BACKEND_SERVICE_CALL"

    @JvmField
    var concreteArrayUnsupported = "Concrete type arrays not supported"

    /**
     * The three literal pieces are joined into one message. The trailing " | " leaves it ready for
     * more text to be appended after it.
     */
    @JvmField
    var undeliveredExceptionMessage =
        "The exception could not be delivered to the consumer because it has " +
                "already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: " +
                "https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling" +
                " | "

    @JvmField
    var localConfiguration = "LocalConfiguration"

    @JvmField
    var interstitialConsentShown = "The interstitial consent form has been shown."

    @JvmField
    var secondOpaqueString = "1MiCMWad12oLn5alnMxHwTvbBZm7RpaUcGFZ/LjrpVbPksWcBk53Qc+euKdOo/dG"
    @JvmField
    var opaqueString = "K2vlpfvzMof/Fkhw5ooFQnqSkLCXl5/h8k5w3bn3Vpx1DRFKnIigf1DgNQQROLBI"

    @JvmField
    var under = "under"

    @JvmField
    var mediationAdapterInstantiationError =
        "Unable to instantiate mediation adapter class."

    @JvmField
    var disableTokenUnderIdlessFlag =
        "gads:disable_token_under_idless:enabled"

    @JvmField
    var adSessionId = "adSessionId"

    @JvmField
    var webMessageListener = "WEB_MESSAGE_LISTENER"

    @JvmField
    var parseMessageFailed = "Failed to parse the message."

    @JvmField
    var detectWrongFragmentContainer = "DETECT_WRONG_FRAGMENT_CONTAINER"

    @JvmField
    var lgclid = "_lgclid"

    @JvmField
    var pointerInputModifierCastError =
        "null cannot be cast to non-null type androidx.compose.ui.input.pointer.PointerInputModifier"

    @JvmField
    var interceptNonAdWebViewError =
        "Tried to intercept request from a WebView that wasn't an AdWebView."

    @JvmField
    var selectItem = "select_item"

    @JvmField
    var layoutInflaterCastError =
        "null cannot be cast to non-null type android.view.LayoutInflater"

    /**
     * Ends in a space so that a number appended after it reads as one phrase, for example "Cache
     * connection took 12".
     */
    @JvmField
    var cacheConnectionTook = "Cache connection took "

    /**
     * Opens a brace that this value never closes, so the rest of the text has to be appended to
     * complete it.
     */
    @JvmField
    var rolloutsStatePrefix = "RolloutsState{rolloutAssignments="

    @JvmField
    var instrumentPath = "/instrument"

    @JvmField
    var isSdkPreload = "is_sdk_preload"

    @JvmField
    var mido = "mido"

    @JvmField
    var armValue = "arm_value"

    @JvmField
    var messageType = "messageType"

    @JvmField
    var input = "input"

    @JvmField
    var x86 = "x86"

    /**
     * Ends with a colon and a space so the offending value can be appended.
     */
    @JvmField
    var notJsonArray = "Not a JSON Array: "

    @JvmField
    var key = "key"

    /**
     * The backslash escapes the dollar sign in Kotlin, so the stored text is java.util.Map$Entry,
     * the JVM binary name of the nested Entry type, and not a string template.
     */
    @JvmField
    var mapEntryClassName = "java.util.Map\$Entry"

    /**
     * Message prefix whose trailing space leaves room for the size value. For example, appending
     * -1 gives "... must be non-negative, was -1".
     */
    @JvmField
    var serializedSizeNegative = "serialized size must be non-negative, was "

    @JvmField
    var nativeTemplateSignalLogError =
        "Could not log native template signal to JSON"

    @JvmField
    var deepSkyBlue = "deepskyblue"

    @JvmField
    var iResponseInfoClassName =
        "com.google.android.gms.ads.internal.client.IResponseInfo"

    @JvmField
    var strokeMiterLimit = "strokeMiterLimit"

    @JvmField
    var rate = "rate"

    @JvmField
    var importance = "importance"

    @JvmField
    var iconTypeError = "Unable to get icon type "

    /**
     * The escaped dollar sign makes the value end in the literal suffix $volatile instead of
     * interpolating a variable named volatile.
     */
    @JvmField
    var sendersAndCloseStatusVolatile = "sendersAndCloseStatus\$volatile"

    @JvmField
    var timedOutImmediately = "Timed out immediately"

    @JvmField
    var tagSizeNotSet = "tag size is not set"

    /**
     * SQL count with one positional parameter for app_id. In LIKE, an underscore is a
     * one-character wildcard, but ESCAPE '!' turns '!_' into a literal underscore. So '!_%'
     * matches names that start with "_", and NOT LIKE excludes them. Example: the names "level"
     * and "_ltv" give a count of 1.
     */
    @JvmField
    var selectUserAttributesCount = "select count(1) from user_attributes where app_id=? and name not like '!_%' escape '!'"
}
