/*
 * Keeps string values as @JvmField var members of one Kotlin object, so they appear to Java as
 * public static fields that any caller may reassign. Nothing here reads the fields or depends on
 * their order. Several literals use Kotlin escapes, so the characters that are stored differ from
 * the source text, as the comments below show.
 */
package androidx.appcompat.widget.strings

object MixedStrings {
    /**
     * Each \t is a single tab character, so the stored string begins with two tabs before
     * "Status".
     */
    @JvmField var acquiredConnectionStatus = "\t\tStatus: Acquired connection"
    @JvmField var onAdClickedEvent = "onAdClicked"
    @JvmField var uint32Type = "UINT32"
    /**
     * Each \$ stores a literal dollar sign. Without the backslash, $AppBarKt would be read as a
     * string template that refers to a name, so the escape keeps the text verbatim.
     */
    @JvmField var appBarLambdaSourceName = "androidx.compose.material3.ComposableSingletons\$AppBarKt.lambda\$657782987.<anonymous> (AppBar.kt:218)"
    @JvmField var bgYellowName = "bg_yellow"
    @JvmField var deferredAnalyticsKey = "deferred_analytics_collection"
    @JvmField var rewardItemName = "com.google.android.gms.ads.internal.reward.client.IRewardItem"
    @JvmField var continuationCompleteMessage = "This continuation is already complete"
    /**
     * The Kotlin literal "\\" stores a single backslash, so this string has length 1, not 2.
     */
    @JvmField var backslash = "\\"
    @JvmField var allowableAccountTypesKey = "allowableAccountTypes"
    @JvmField var xChaChaTypeUrl = "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key"
    @JvmField var classesToRestoreKey = "classes_to_restore"
    @JvmField var closeName = "close"
    @JvmField var billingClientTag = "BillingClient"
    @JvmField var lenientToStringName = "lenientToString"
    @JvmField var fireInstallationsName = "fire-installations"
    @JvmField var postResponseName = "post-response"
    @JvmField var superCallsNotSupportedMessage = "Super calls with default arguments not supported in this target, function: measureAndLayout"
    @JvmField var unusedMethodMessage = "Unused method"
    @JvmField var rolloutsCloseErrorMessage = "Failed to close rollouts state file."
    @JvmField var stringListType = "STRING_LIST"
    @JvmField var providerInstallerTag = "ProviderInstaller"
    @JvmField var zeroString = "0"
    @JvmField var provideOnceMessage = "provide() can be called only once."
    @JvmField var bannerPauseBgThreadKey = "gads:banner_pause_bg_thread"
    @JvmField var httpEqualsPrefix = "http://="
    @JvmField var responseInfoName = "com.google.android.gms.ads.internal.client.IResponseInfo"
    @JvmField var mediationAdErrorMessage = "failed to load mediation ad: ErrorCode = "
    @JvmField var sansSerifName = "sans-serif"
    @JvmField var manufacturerKey = "manufacturer"
    @JvmField var stateKey = "state"
    @JvmField var zhNanLocale = "zh-nan"
    @JvmField var emptyString = ""
    @JvmField var sparseArrayCastMessage = "null cannot be cast to non-null type androidx.collection.SparseArrayCompat<E of androidx.collection.SparseArrayCompat>"
    @JvmField var accessibilityActionLabelPrefix = "AccessibilityAction(label="
    @JvmField var runInForegroundKey = "run_in_foreground"
    @JvmField var colonSpace = ": "
    @JvmField var zzalName = "zzal"
    /**
     * The literal ends with a space after "got", so appending a number such as 1 reads "got 1".
     */
    @JvmField var kmsEnvelopeVersionMessage = "KmsEnvelopeAeadKeys are only accepted with version 0, got "
    @JvmField var newRewardedAdEnabledKey = "gads:new_rewarded_ad:enabled"
    @JvmField var argsJsonKey = "args_json"
    @JvmField var idSeparator = ", id="
    @JvmField var generatedAdapterName = "generatedAdapter"
    @JvmField var noCacheDirName = "noCacheDir"
    @JvmField var disposeAllKey = "dispose_all"
    @JvmField var singletonName = "singleton(...)"
    @JvmField var gctName = "gct"

}
