/*
 * Groups unrelated text values as mutable static fields of one object, read by field name from
 * Kotlin or Java. Because every field is a var, any caller can replace a value at runtime, and all
 * readers share that one copy. Several entries are fragments such as separators and prefixes,
 * which are only meaningful when concatenated with other values. Two fields hold the same empty
 * text, and one message also appears in the other string objects. These are separate variables, so
 * changing one leaves the others as they were.
 */
package androidx.core.content.pm.misc

/**
 * Shared string values exposed as static fields.
 */
object MiscStrings {
    @JvmField var aviMimeType = "video/x-msvideo"
    @JvmField var boKey = "bo"
    @JvmField var nameKey = "name"
    @JvmField var invalidLabel = "Invalid"
    /**
     * Holds the same empty text as blankString below, but as its own field, so reassigning one
     * does not affect the other.
     */
    @JvmField var emptyString = ""
    @JvmField var packageOrComponentError = "Must specify either package or component, but not both"
    @JvmField var hasCustomClickHandlerKey = "has_custom_click_handler"
    @JvmField var releaseLockError = "release: Lock already released"
    @JvmField var sgtmUploadLog = "[sgtm] Uploading data from app. row_id"
    /**
     * Ends with "#" so that an id appended after it reads directly as the marker's value.
     */
    @JvmField var fragmentIdFormat = "mFragmentId=#"
    @JvmField var responseReadyEvent = "http-response-ready"
    @JvmField var appIdKey = "app_id"
    @JvmField var sharedElementSourceNamesKey = "lastIn.fragment.sharedElementSourceNames"
    @JvmField var zzeKey = "zze"
    @JvmField var numericId = "798351165"
    @JvmField var use30PercentOffKey = "use30PercentOff"
    /**
     * Begins with a separator and ends with an opening quote, so the caller must append the tag
     * value and a closing quote.
     */
    @JvmField var tagSuffix = ", tag='"
    /**
     * Same text as fields in ErrorStrings and ServiceStrings, kept as a separate variable in each
     * object.
     */
    @JvmField var resumeBeforeInvokeError = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var spansSuffix = " spans."
    @JvmField var sharedElementLastInHeader = ">>>>> SharedElementLastInViews <<<<<"
    @JvmField var trafficStatsTaggingKey = "DEFAULT_TRAFFICSTATS_TAGGING"
    @JvmField var int64Type = "INT64"
    @JvmField var gadPrefix = "gad_"
    @JvmField var fastScrollerDrawablesError = "Trying to set fast scroller without both required drawables."
    @JvmField var fileIdKey = "file_id"
    @JvmField var friendlyObstructionMethod = "isFriendlyObstructionFor"
    @JvmField var measurementPackageName = "com.google.android.gms.measurement"
    @JvmField var layoutInflaterName = "getLayoutInflater(...)"
    /**
     * Starts with a comma and space so that it can follow an earlier name=value pair in a joined
     * description.
     */
    @JvmField var startIndexSeparator = ", startIndex="
    @JvmField var localPurchasesUpdatedAction = "LOCAL_PURCHASES_UPDATED_ACTION"
    @JvmField var throwableNullMessage = "Throwable was null!"
    @JvmField var qdataKey = "qdata"
    @JvmField var anchorKeylinesError = "Anchor keylines cannot be focal."
    /**
     * Has two ? placeholders bound in order, first work_spec_id and then system_id. With OR
     * REPLACE, SQLite replaces a row that conflicts on a unique key instead of failing.
     */
    @JvmField var insertOrReplaceSystemIdSql = "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)"
    @JvmField var installReferrerUnavailable = "Play Service for fetching Install Referrer is unavailable on device"
    @JvmField var divTag = "div"
    @JvmField var appBackgroundedKey = "app_backgrounded"
    /**
     * Duplicates emptyString as an independent field.
     */
    @JvmField var blankString = ""
    @JvmField var appIdPrefixKey = "_app_id"
    @JvmField var notificationUriKey = "notification_uri"
    @JvmField var lockScreenWebviewsKey = "gads:lock_screen_webviews:enabled"
    @JvmField var indTag = "ind"
    @JvmField var bypassRenderKey = "bypassRender"
    @JvmField var invalidUtf8Error = "Protocol message had invalid UTF-8."
    @JvmField var jobSchedulerName = "jobscheduler"
}
