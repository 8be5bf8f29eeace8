/*
 * Collects string values as @JvmField vars on a singleton object, exposed to Java as public static
 * fields. Any code may reassign these fields, and the object contains no behavior of its own.
 */
package com.google.android.material.floatingactionbutton.strings

/**
 * A collection of strings.
 */
object UtilityStrings {
    @JvmField
    var graphicsPathError = "Unable to obtain android.graphics.Path"

    @JvmField
    var activity = "activity"

    /**
     * Opens a parenthesis that this value never closes, so more text has to be appended after it.
     */
    @JvmField
    var hashCodeElementPrefix = "Hash code of an element ("

    @JvmField
    var obj = "obj"

    @JvmField
    var presets = "presets"

    @JvmField
    var messages = "messages"

    @JvmField
    var putDoritosError = "Failed putting doritos string."

    @JvmField
    var empty = ""

    @JvmField
    var index = "index"

    /**
     * Has spaces on both sides so it can sit between a label and a number, for example "list size
     * = 3".
     */
    @JvmField
    var sizeEquals = " size = "

    @JvmField
    var clearAppSetIdError = "Failed to clear app set ID last used time for App "

    @JvmField
    var mhm1Mime = "audio/mhm1"

    @JvmField
    var tinkRegistrationErrorsSuffix =
        ", see https://developers.google.com/tink/faq/registration_errors"

    @JvmField
    var bb = "BB"

    @JvmField
    var multidexVersion = "multidex.version"

    @JvmField
    var zzvName = "zzv"

    @JvmField
    var listOnFillCallback = "b/138604541: Add onFill() callback for list"

    @JvmField
    var bool = "BOOL"

    @JvmField
    var name = "name"

    @JvmField
    var primaryProf = "primary.prof"

    @JvmField
    var zzbName = "zzb"

    @JvmField
    var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"

    @JvmField
    var avcMime = "video/avc"

    /**
     * Opens a brace that this value never closes, so the rest of the text has to be appended to
     * complete it.
     */
    @JvmField
    var eventTimestampPrefix = "Event{timestamp="

    @JvmField
    var zzcName = "zzc"

    /**
     * Two %s slots, filled in order with the current looper and then the playback looper.
     */
    @JvmField
    var currentLooperMismatch =
        "Current looper (%s) is not the playback looper (%s)"

    @JvmField
    var code3012 = "3012"

    @JvmField
    var priority = "priority"

    @JvmField
    var fusion = "Fusion"

    /**
     * The two literals are joined into a single hint sentence.
     */
    @JvmField
    var coerceInputValuesHint =
        "Use 'coerceInputValues = true' in 'Json {}' builder to coerce " +
                "nulls if property has a default value."

    @JvmField
    var network = "Network"

    @JvmField
    var savedStateVmTagValue = "androidx.lifecycle.savedstate.vm.tag"

    @JvmField
    var remoteLoadingDisabled = "Remote loading disabled"

    @JvmField
    var aebb2 = "aebb2"

    /**
     * Ends with a colon and a space so the offending element can be appended.
     */
    @JvmField
    var notJsonPrimitive = "Not a JSON Primitive: "

    @JvmField
    var ecommercePurchase = "ecommerce_purchase"

    @JvmField
    var invalidMessageSetItem = "Found invalid MessageSet item."
}
