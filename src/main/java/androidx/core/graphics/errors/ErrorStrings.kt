/*
 * Keeps a mixed set of text values as mutable static fields on a single object, so that Java code
 * can read them without an accessor. The values include SQL fragments, a regular expression,
 * format patterns with %s and separators for building messages, each used only where other code
 * reads it. Some texts appear twice under different names, here and in the sibling string objects.
 * Each copy is its own variable, so replacing one at runtime does not change the others.
 */
package androidx.core.graphics.errors

/**
 * Shared string values exposed as static fields.
 */
object ErrorStrings {
    @JvmField var brokerPrefix = "IGmsServiceBroker@"
    @JvmField var databaseUrlKey = "databaseUrl"
    @JvmField var wakefulReceiverName = "WakefulBroadcastReceiv."
    /**
     * Digit text, not a number; a caller needs an explicit conversion to get 0.
     */
    @JvmField var zeroString = "0"
    @JvmField var loadRtbAppOpenAdAdapter = "adapter.loadRtbAppOpenAd"
    /**
     * A WHERE fragment with one ? placeholder, so the query that uses it must bind exactly one
     * argument.
     */
    @JvmField var appIdWhereClause = "app_id = ?"
    @JvmField var thisParameterName = "<this>"
    @JvmField var function15Class = "kotlin.jvm.functions.Function15"
    @JvmField var wheatKey = "wheat"
    /**
     * The Kotlin "\\S" becomes the regex \S. The lazy first group stops at the first colon, so
     * "a:b:c" gives group 1 "a" and group 2 "b:c". Text with whitespace around the colon does not
     * match.
     */
    @JvmField var keyValuePairPattern = "(\\S+?):(\\S+)"
    @JvmField var appLocalesRecordError = "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
    /**
     * Same text as resumeBeforeInvokeError in MiscStrings and resumeBeforeInvokeNote in
     * ServiceStrings.
     */
    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var fragmentedMp4ExtractorTag = "FragmentedMp4Extractor"
    @JvmField var tphvKey = "tphv"
    @JvmField var idPrefix = "id: "
    @JvmField var cKey = "c"
    @JvmField var unexpectedControlCharError = "Unexpected control character while reading string"
    @JvmField var purpose4Key = "Purpose4"
    @JvmField var sharedFlowSlotCastMessage = "null cannot be cast to non-null type kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot<kotlin.Any>"
    @JvmField var zzlKey = "zzL"
    @JvmField var threadLocalCastMessage = "null cannot be cast to non-null type E of kotlinx.coroutines.internal.ThreadLocalElement.get"
    @JvmField var remoteCallError = "#007 Could not call remote method."
    @JvmField var expiredEventParamsKey = "expired_event_params"
    @JvmField var playerBackgroundKey = "playerBackground"
    @JvmField var appStartSignalKey = "gads:signal:app_start:tw"
    @JvmField var adClosedEvent = "ad_closed"
    @JvmField var layoutCoordinateAttachedError = "LayoutCoordinate operations are only valid when isAttached is true"
    @JvmField var isCompleteRenderingKey = "is_complete_rendering"
    @JvmField var withViewSeparator = " with view "
    /**
     * Single %s slot; formatting with one argument "x" yields "Ignoring unknown action x".
     */
    @JvmField var unknownActionFormat = "Ignoring unknown action %s"
    @JvmField var rubyPositionKey = "rubyPosition"
    @JvmField var dtsHdAudioMime = "audio/vnd.dts.hd;profile=lbr"
    @JvmField var versionCodeKey = "versionCode"
    @JvmField var anchorValueError = "Unexpected anchor value, expected a positive anchor"
    @JvmField var cldStatusRtbKey = "gads:include_cld_status_in_rtb_signal:enabled"
    @JvmField var causeKey = "cause"
    @JvmField var insertionEndError = "Cannot end node insertion, there are no pending operations that can be realized."
    @JvmField var emojiConfigClassName = "emoji2.text.DefaultEmojiConfig"
    /**
     * The trailing space lets the table name be appended directly, giving a complete statement.
     */
    @JvmField var dropTableSqlPrefix = "DROP TABLE IF EXISTS "
    @JvmField var implementationExceptionMessage = "Exception thrown from implementation: "
    @JvmField var atSymbol = "@"
    @JvmField var missingJobMessage = "Current context doesn't contain Job in it: "
    /**
     * Same text as causeKey above, held in a separate field.
     */
    @JvmField var causeName = "cause"
    @JvmField var appEventListenerClassName = "com.google.android.gms.ads.internal.client.IAppEventListener"
    @JvmField var zzaKey = "zza"
    @JvmField var pairsKey = "pairs"
    /**
     * Ends with a space so that the value appended after it is separated from the colon.
     */
    @JvmField var aspectRatioIdcError = "Unexpected aspect_ratio_idc value: "
    @JvmField var userPropertyUpdatedMessage = "User property updated immediately"
    /**
     * Digit text, like zeroString, compared or parsed as a string.
     */
    @JvmField var oneString = "1"
    @JvmField var watchFeatureName = "android.hardware.type.watch"
    /**
     * The doubled backslash in the Kotlin literal leaves a single backslash in the runtime value.
     */
    @JvmField var an8Tag = "{\\an8}"
}
