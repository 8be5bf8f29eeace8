/*
 * Keeps a second, separate set of text values as mutable static fields on a singleton in its own
 * package. The object has the same simple name as the one in kotlin.jvm.internal.strings, so
 * callers tell them apart by package or import. The fields are exposed to Java without accessors
 * and can be reassigned, and every later read sees the new value.
 */
package kotlinx.coroutines.selects.strings

/** String constants. */
object MixedStrings {
    @JvmField var customBackgroundWarningMessage: String = "MaterialButton manages its own background to control elevation, shape, color and states. Consider using backgroundTint, shapeAppearance and other attributes where available. A custom background will ignore these attributes and you should consider handling interaction states such as pressed, focused and disabled"
    @JvmField var suspendNoWaiterName: String = "SUSPEND_NO_WAITER"
    @JvmField var keyName: String = "key"
    @JvmField var noneName: String = "NONE"
    @JvmField var sdkKey: String = "sdk"
    @JvmField var audioOggMimeType: String = "audio/ogg"
    @JvmField var preventUserInputName: String = "PreventUserInput"
    @JvmField var showCallTimeoutMessage: String = "Timeout for show call succeed."
    @JvmField var indexKey: String = "index"
    /**
     * The trailing underscore lets a suffix join directly, so appending a name after it forms the
     * full prefixed name.
     */
    @JvmField var googlePrefix: String = "google_"
    @JvmField var launcherOverlayFinishingMessage: String = "LauncherOverlay finishing activity"
    @JvmField var mobileImsName: String = "MOBILE_IMS"
    @JvmField var dataKey: String = "data"
    /**
     * Ends with the word "time" and no separator, so a value appended to it follows with nothing
     * in between.
     */
    @JvmField var screenExposedTooShortMessage: String = "Screen exposed for less than 1000 ms. Event not sent. time"
    @JvmField var measurementServiceName: String = "com.google.android.gms.measurement.internal.IMeasurementService"
    @JvmField var fontWeightName: String = "font-weight"
    @JvmField var mainThreadRequiredMessage: String = "#008 Must be called on the main UI thread.: setRewardedAdSkuListener"
    /**
     * Is all lower case and ends in a dot, so a case-sensitive prefix test with it matches only
     * lower-case names that continue after that dot.
     */
    @JvmField var omxGooglePrefix: String = "omx.google."
    @JvmField var unknownName: String = "UNKNOWN"
    @JvmField var frameName: String = "frame"
    @JvmField var mediumBlueName: String = "mediumblue"
    @JvmField var jsonName: String = "json"
    @JvmField var outlineSeparator: String = "outline="
    /**
     * Ends with a dot, so a prefix test with it matches names inside that package but not the bare
     * package name itself.
     */
    @JvmField var concurrentPackagePrefix: String = "com.google.common.util.concurrent."
    @JvmField var persistedConfigNotInitializedMessage: String = "Persisted config not initialized. Not logging error/warn"
    @JvmField var adInformationLabel: String = "Ad information"
    @JvmField var resumeBeforeInvokeMessage: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var toKey: String = "to"
    @JvmField var topicsKey: String = "topics"
    @JvmField var atPathLabel: String = "at path"
    @JvmField var loadName: String = "load"
    @JvmField var zzFName: String = "zzF"
    /**
     * The digit zero held as text, so comparing it with a number requires the caller to convert
     * one side first.
     */
    @JvmField var zeroString: String = "0"
    @JvmField var appVersionIntKey: String = "app_version_int"
    @JvmField var appContextName: String = "appContext"
    @JvmField var reasonKey: String = "reason"
    /**
     * Same text as com.squareup.otto.strings.MixedStrings.thisParameterName, yet each field can be
     * changed without affecting the other.
     */
    @JvmField var thisParameterName: String = "<this>"
    /**
     * Ends with a colon and a space, so an appended value reads as "Unsupported audio object type:
     * 5".
     */
    @JvmField var unsupportedAudioObjectTypePrefix: String = "Unsupported audio object type: "
    @JvmField var testIntFlagKey: String = "measurement.test.int_flag"
    @JvmField var zzbName: String = "zzb"
    @JvmField var nullConnectionCallbacksMessage: String = "Connection progress callbacks cannot be null."
    @JvmField var unexpectedName: String = "unexpected"
    @JvmField var maxAdContentRatingKey: String = "max_ad_content_rating"
    @JvmField var itemName: String = "item"
    @JvmField var connectionSuspendedDuringCallName: String = "CONNECTION_SUSPENDED_DURING_CALL"
    @JvmField var candidateName: String = "candidate"
}
