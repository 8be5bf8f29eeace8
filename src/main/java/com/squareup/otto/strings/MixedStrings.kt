/*
 * Holds text values as fields of a Kotlin singleton object. @JvmField makes each one a static
 * field, so Java reads MixedStrings.name directly instead of going through INSTANCE. Every field
 * is a var, so any code may replace a value, and each later reader sees the new one. The object
 * has no methods, so no call order applies.
 */
package com.squareup.otto.strings

/** String constants. */
object MixedStrings {
    @JvmField var audioMpegMimeType: String = "audio/mpeg"
    @JvmField var shakeName: String = "Shake"
    /**
     * The trailing space separates this prefix from the value appended after it.
     */
    @JvmField var unsupportedSchemePrefix: String = "Unsupported scheme: "
    @JvmField var clientSignalsEndEvent: String = "client-signals-end"
    @JvmField var locationClientImplTag: String = "LocationClientImpl"
    @JvmField var icyHeadersName: String = "IcyHeaders"
    @JvmField var zzagName: String = "zzag"
    @JvmField var responseInfoExtrasEnabledKey: String = "gads:response_info_extras:enabled"
    @JvmField var onSleepSettingFieldName: String = "mOnSleepSetting"
    @JvmField var sidKey: String = "_sid"
    /**
     * The trailing space separates the label from the position number appended to it, as in
     * Invalid item position 3.
     */
    @JvmField var invalidItemPositionPrefix: String = "Invalid item position "
    @JvmField var fragmentName: String = "fragment"
    @JvmField var videoRawMimeType: String = "video/raw"
    @JvmField var adapterInitializationStatusKey: String = "adapter_initialization_status"
    @JvmField var customEventAdapterClassName: String = "com.google.android.gms.ads.mediation.customevent.CustomEventAdapter"
    /**
     * Starts with a comma and a space so it can follow an earlier field, and the value goes right
     * after the equals sign.
     */
    @JvmField var parameterValueSeparator: String = ", parameterValue="
    @JvmField var embeddedStringSizeMessage: String = "CodedInputStream encountered an embedded string or message which claimed to have negative size."
    @JvmField var nopDelegateMessage: String = "NOP delegate should never be called"
    /**
     * Ends with the word not and a space, so the actual length is appended. With 16 appended, the
     * text ends in of length 32 bytes, not 16.
     */
    @JvmField var xAesGcmKeyLengthMessage: String = "XAesGcmKey key must be constructed with key of length 32 bytes, not "
    @JvmField var thisParameterName: String = "<this>"
    @JvmField var originalName: String = "original"
    @JvmField var incorrectProviderAuthorityMessage: String = "Incorrect provider authority in manifest. Most likely due to a missing applicationId variable in application's build.gradle."
    @JvmField var turquoiseName: String = "turquoise"
    /**
     * Standard algorithm name as accepted by java.security.MessageDigest.getInstance.
     */
    @JvmField var sha256AlgorithmName: String = "SHA-256"
    /**
     * Lowercase. Because equals is case-sensitive, INAPP would not match it.
     */
    @JvmField var inAppSkuType: String = "inapp"
    /**
     * Ends inside an opened backtick, so whatever is appended must supply the closing backtick.
     */
    @JvmField var dropTriggerSqlPrefix: String = "DROP TRIGGER IF EXISTS `"
    /**
     * Uppercase with underscores. If it is passed to Enum.valueOf, it matches only a constant
     * spelled exactly this way.
     */
    @JvmField var xAesGcm8ByteSaltNoPrefixName: String = "X_AES_GCM_8_BYTE_SALT_NO_PREFIX"
    /**
     * Equals the text of android.media.MediaMetadata.METADATA_KEY_AUTHOR.
     */
    @JvmField var authorMetadataKey: String = "android.media.metadata.AUTHOR"
    @JvmField var singleRowTopAppBarSourceLocation: String = "androidx.compose.material3.SingleRowTopAppBar (AppBar.kt:2484)"
    @JvmField var arrayCastMessage: String = "null cannot be cast to non-null type kotlin.Array<kotlin.Any?>"
    @JvmField var keCode: String = "KE"
    @JvmField var emptyString: String = ""
    @JvmField var requestName: String = "request"
    @JvmField var aspectRatioKey: String = "aspectRatio"
    @JvmField var adRequestPostBodyKey: String = "adRequestPostBody"
    @JvmField var undefinedIntrinsicsMessage: String = "Undefined intrinsics block and it is required"
    @JvmField var exceptionReportingFailureMessage: String = "Exception reporting failure"
    @JvmField var signInButtonCreatorName: String = "com.google.android.gms.common.internal.ISignInButtonCreator"
    /**
     * Ends on a colon with no space, so appended text follows the colon directly.
     */
    @JvmField var formatLabel: String = "Format:"
    /**
     * Evaluates to window.AFMA_ReceiveMessage if it is defined; otherwise to a function that
     * forwards the message to window.h5_iframe via postMessage with target origin '*'.
     */
    @JvmField var receiveMessageScript: String = "(window.AFMA_ReceiveMessage||function(msg,params){window.h5_iframe.contentWindow.postMessage({messageName:'receive_message_action',parameters:{messageName:msg,parameters:params}},'*');})"
    @JvmField var superCallsNotSupportedMessage: String = "Super calls with default arguments not supported in this target, function: copy"
    /**
     * Same text as embeddedStringSizeMessage but a separate field, so changing one leaves the
     * other unchanged.
     */
    @JvmField var negativeSizeMessage: String = "CodedInputStream encountered an embedded string or message which claimed to have negative size."
    /**
     * Colon-separated key text that is matched as one whole string.
     */
    @JvmField var debugHoldGestureTimeKey: String = "gads:debug_hold_gesture:time_millis"
}
