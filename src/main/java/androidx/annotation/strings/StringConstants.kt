/*
 * Gathers string values as mutable fields of one Kotlin object, with no logic of its own. Because
 * each field is a @JvmField var, Java code sees a public static field that it can read or
 * overwrite. All these literals are assigned when the object's class is initialized, which happens
 * on first use of the object. The fields are independent of each other, so reassigning one never
 * changes another.
 */
package androidx.annotation.strings

object StringConstants {
    @JvmField var launchPendingIntentMessage = "Failed to launch pendingIntent"
    @JvmField var emptyString = ""
    @JvmField var firebaseScreenIdKey = "firebase_screen_id"
    @JvmField var androidNamespaceUri = "http://schemas.android.com/apk/res/android"
    @JvmField var viewGroupCastMessage = "null cannot be cast to non-null type android.view.ViewGroup"
    @JvmField var ownerKey = "owner"
    @JvmField var closeBracketSpace = "] "
    @JvmField var appNameKey = "app_name"
    @JvmField var alreadyConnectingMessage = "Client is already in the process of connecting to billing service."
    @JvmField var readOnlyCollectionMessage = "Operation is not supported for read-only collection"
    @JvmField var dynamicModuleFlagKey = "gads:sdk_use_dynamic_module"
    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var lastBundleStartTimestampKey = "last_bundle_start_timestamp"
    @JvmField var cancelledSeparator = "cancelled,"
    @JvmField var errorName = "error"
    @JvmField var closeBrace = "}"
    @JvmField var adIdentifierServiceName = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
    @JvmField var referrerNameKey = "referrer_name"
    @JvmField var devicePolicyManagerCastMessage = "null cannot be cast to non-null type android.app.admin.DevicePolicyManager"
    @JvmField var getSecondsSignature = "getSeconds()J"
    @JvmField var testAdName = "Test Ad"
    @JvmField var tropRockName = "Trop Rock"
    @JvmField var reduceFailedMessage = "Reduce operation failed"
    @JvmField var headlineLargeSeparator = ", headlineLarge="
    @JvmField var adUnitIdInterstitialKey = "adUnitIdInterstitial"
    @JvmField var codedOutputStreamName = "com.google.protobuf.CodedOutputStream"
    @JvmField var unableToLogMessage = "Unable to log."
    /**
     * The literal has a space on each side, so placing it between two terms, as in "a" + this +
     * "b", gives "a AND NOT b" with no extra spacing needed.
     */
    @JvmField var andNotSeparator = " AND NOT "
    @JvmField var localUriHandlerTag = "LocalUriHandler"
    @JvmField var transientErrorName = "TRANSIENT_ERROR"
    /**
     * The bracket opened here is left unclosed in the literal, so whatever text follows it in a
     * concatenation sits inside that bracket.
     */
    @JvmField var failureCausePrefix = "FAILURE, cause=["
    @JvmField var productName = "product"
    @JvmField var layoutVerticalMarginKey = "layoutVerticalMargin"
    @JvmField var reconnectionTimedOutMessage = "RECONNECTION_TIMED_OUT_DURING_UPDATE"
    @JvmField var zziName = "zzi"
    @JvmField var keyguardName = "keyguard"
    @JvmField var ldlSuffix = "_ldl"
    @JvmField var signInModeOptionalName = "SIGN_IN_MODE_OPTIONAL"
    /**
     * This holds the same literal as emptyString but is a separate field, so reassigning either
     * one leaves the other as it was.
     */
    @JvmField var blankString = ""
    @JvmField var javaVmVersionKey = "java.vm.version"
    @JvmField var activityName = "activity"
    /**
     * The file name and line in parentheses are part of the literal itself; nothing in this object
     * parses them, so they are plain text.
     */
    @JvmField var checkboxSourceLocation = "androidx.compose.material3.Checkbox (Checkbox.kt:97)"
    @JvmField var channelWriteErrorMessage = "Error writing to channel. Bytes written"
    @JvmField var tertiaryContainerSeparator = "tertiaryContainer="
    @JvmField var aesCmacKeyTypeUrl = "type.googleapis.com/google.crypto.tink.AesCmacKey"
    /**
     * The two spaces after "field." are part of the literal, so any exact comparison against this
     * message must include both of them.
     */
    @JvmField var truncatedInputMessage = "While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length."
    @JvmField var fullWidthName = "FULL_WIDTH"
    @JvmField var missingPrefix = "Missing "
    @JvmField var pollAdKey = "poll_ad"
    @JvmField var undName = "und"
    @JvmField var localRectKey = "localRect"
    @JvmField var postfixName = "postfix"
    @JvmField var sfixed64Type = "SFIXED64"

}
