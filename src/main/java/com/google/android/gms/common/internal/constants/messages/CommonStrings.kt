/*
 * Groups unrelated string values as @JvmField vars on one singleton object, which Java sees as
 * public static fields. Because they are vars, any code can overwrite them, and the new value
 * holds for all later readers. The object holds no logic.
 */
package com.google.android.gms.common.internal.constants.messages

/**
 * A collection of strings.
 */
object CommonStrings {
    @JvmField
    var setAppMeasurementNpa = "setAppMeasurementNPA"

    @JvmField
    var banner = "banner"

    @JvmField
    var height = "height"

    @JvmField
    var returnedTransition = " returned Transition "

    @JvmField
    var zzdTag = "zzd"

    @JvmField
    var pc = "pc"

    @JvmField
    var actionScreenOff = "android.intent.action.SCREEN_OFF"

    @JvmField
    var descendingIteratorCall = "descendingIterator(...)"

    /**
     * Format string with three hex fields. Each %02X prints an integer as two uppercase hex
     * digits, so formatting with 100, 0 and 31 gives avc1.64001F.
     */
    @JvmField
    var avc1Format = "avc1.%02X%02X%02X"

    @JvmField
    var disableFlagSharedPrefListenerFlag =
        "gads:disable_flag_shared_pref_listener_v2:enabled"


    @JvmField
    var vector = "VECTOR"

    @JvmField
    var keyName = "key"

    @JvmField
    var resumeBeforeInvoke = "call to 'resume' before 'invoke' with coroutine"

    @JvmField
    var getInputStreamCall = "getInputStream(...)"

    @JvmField
    var adNotReady = "The ad is not ready."

    /**
     * Takes one integer for %d. For example, 40 yields "Invalid tag size in bytes 40; can be at
     * most 32 bytes for SHA256".
     */
    @JvmField
    var invalidTagSize =
        "Invalid tag size in bytes %d; can be at most 32 bytes for SHA256"

    @JvmField
    var utc = "UTC"

    @JvmField
    var heartbeats = "heartbeats"

    @JvmField
    var identifierLengthInvalid = "identifier has an invalid length"

    @JvmField
    var aesGcmSivKeyType =
        "type.googleapis.com/google.crypto.tink.AesGcmSivKey"

    @JvmField
    var inVehicle = "IN_VEHICLE"

    @JvmField
    var runInForeground = "run_in_foreground"

    @JvmField
    var lib = "lib"

    @JvmField
    var device = "device"

    @JvmField
    var byteStringType = "BYTE_STRING"

    @JvmField
    var attts = "attts"

    @JvmField
    var checkedSuffix = "; checked: "

    @JvmField
    var getCall = "get(...)"

    @JvmField
    var createControllerCall = "factory.createController(container)"

    @JvmField
    var openParen = "("

    @JvmField
    var sessionEventPrefix = "SessionEvent(eventType="

    /**
     * WHERE-clause fragment with two positional parameters, bound in order: app_id first, then
     * metadata_fingerprint.
     */
    @JvmField
    var appIdMetadataFingerprintQuery =
        "app_id = ? and metadata_fingerprint = ?"

    @JvmField
    var readOnlyCollectionError =
        "Operation is not supported for read-only collection"

    @JvmField
    var collection = "collection"

    @JvmField
    var action = "action"

    @JvmField
    var customEventAdapterClassName =
        "com.google.android.gms.ads.mediation.customevent.CustomEventAdapter"

    @JvmField
    var webViewBuilder = "WEBVIEW_BUILDER"

    /**
     * The leading spaces and "at " copy the indentation of a frame line in a Java stack trace.
     */
    @JvmField
    var stackTraceIndent = "   at "
}
