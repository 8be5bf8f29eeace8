/*
 * Holds string constants in one shared object: format patterns, map and bundle keys, SQL
 * statements, trace labels, type names and error-message prefixes. Each field is a public `var`
 * marked `@JvmField`, so Java code reads it as a plain static field without a getter. Any caller
 * can reassign a field, and every later reader then sees the new value.
 */
package androidx.compose.ui.input.nestedscroll.constants

public object StringConstants {
    /**
     * Takes a string and then an integer, in that order. For example,
     * `String.format(threadNameFormat, "Pool", 3)` gives "Pool Thread #3".
     */
    @JvmField public var threadNameFormat: String = "%s Thread #%d"
    @JvmField public var platformName: String = "platform"
    @JvmField public var smsType: String = "sms"
    /**
     * Ends with ": " so that the value that could not be parsed can be appended directly after it.
     */
    @JvmField public var outputPrefixTypeErrorMessage: String = "Unable to parse OutputPrefixType: "
    @JvmField public var requestTimeMsKey: String = "requestTimeMs"
    @JvmField public var accessibilityValue: String = "accessibility"
    @JvmField public var activeState: String = "Active"
    @JvmField public var closeBracket: String = "]"
    @JvmField public var binderCallStartTrace: String = "binder-call-start"
    /**
     * SQLite rejects ADD COLUMN when the column already exists, so this statement must run only
     * once per database.
     */
    @JvmField public var addRemoteConfigVersionColumnSql: String = "ALTER TABLE apps ADD COLUMN gmp_version_for_remote_config INTEGER;"
    @JvmField public var journalModeTruncateSql: String = "PRAGMA journal_mode = TRUNCATE"
    @JvmField public var publicApiCallTrace: String = "PUBLIC_API_CALL"
    @JvmField public var acceptOriginalMediaFormatExtra: String = "android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT"
    @JvmField public var separatorKey: String = "separator"
    @JvmField public var firstZzgTag: String = "zzg"
    @JvmField public var videoRewardUrlsKey: String = "video_reward_urls"
    @JvmField public var thisReceiverLabel: String = "<this>"
    @JvmField public var piiType: String = "pii"
    @JvmField public var protoType: String = "proto"
    @JvmField public var resumeBeforeInvokeError: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField public var emptyString: String = ""
    @JvmField public var vp9Codec: String = "vp9"
    @JvmField public var paragraphIndexMessage: String = "Found paragraph index "
    @JvmField public var vendorScopedGpidCreationTimeKey: String = "vendor_scoped_gpid_v2_creation_time"
    @JvmField public var adsDatabaseName: String = "com.google.android.gms.ads.db"
    /**
     * The first '?' in the input must come right after "/aclk" or "/pcs/click", because `[^?]*`
     * cannot pass a '?'. So "/p/aclk?a=1" matches, but "/p?r=/aclk?b" does not.
     */
    @JvmField public var aclkClickUrlPattern: String = "^[^?]*(/aclk\\?|/pcs/click\\?).*"
    @JvmField public var dayViewDecoratorKey: String = "DAY_VIEW_DECORATOR_KEY"
    @JvmField public var sleepState: String = "sleep"
    @JvmField public var foregroundState: String = "foreground"
    @JvmField public var ownerValue: String = "owner"
    @JvmField public var oneString: String = "1"
    /**
     * IF EXISTS makes the drop do nothing when the table is absent.
     */
    @JvmField public var dropDependencyTableSql: String = "DROP TABLE IF EXISTS `Dependency`"
    /**
     * The two '?' placeholders are bound by position: period_start_time first, then id.
     */
    @JvmField public var updateWorkSpecPeriodStartSql: String = "UPDATE workspec SET period_start_time=? WHERE id=?"
    @JvmField public var csiGmsgParameterValidationFlag: String = "gads:csi_gmsg_parameter_validation:enabled"
    @JvmField public var higherPriorityMutationMessage: String = "Current mutation had a higher priority"
    @JvmField public var purchaseType: String = "purchase"
    @JvmField public var locationManagerServiceDescriptor: String = "com.google.android.gms.location.internal.IGoogleLocationManagerService"
    @JvmField public var endTimeMillisKey: String = "endTimeMillis"
    @JvmField public var serverClientIdKey: String = "serverClientId"
    /**
     * Has the same value as firstZzgTag but is a separate field, so reassigning one does not
     * change the other.
     */
    @JvmField public var secondZzgTag: String = "zzg"
    @JvmField public var bannerAdType: String = "BANNER"
    @JvmField public var pauseState: String = "pause"
    @JvmField public var invalidAdUnitIdError: String = "INVALID_AD_UNIT_ID"
    @JvmField public var addOnCompleteListenerUnsupportedMessage: String = "addOnCompleteListener is not implemented"
    @JvmField public var metadataPackageNotFoundMessage: String = "Failed to load metadata: Package name not found."
    /**
     * The spaces are part of the value, so joining "key" and "value" with it gives "key : value".
     */
    @JvmField public var keyValueSeparator: String = " : "
    @JvmField public var autoManageHelperTag: String = "AutoManageHelper"
    @JvmField public var pairsKey: String = "pairs"
    @JvmField public var zzcTag: String = "zzc"
}
