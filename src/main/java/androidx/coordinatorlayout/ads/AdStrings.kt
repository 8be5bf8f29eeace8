/*
 * Holds a fixed set of text values in one singleton so that other code can read them by field name
 * instead of repeating literals. Each field is a mutable @JvmField var, so Java callers see a
 * plain public static field with no getter. An assignment from any caller changes the value that
 * every later reader sees. No field depends on another, and the only work done is setting the
 * initial values when the object is first used.
 */
package androidx.coordinatorlayout.ads

/**
 * Shared string values exposed as static fields.
 */
object AdStrings {
    @JvmField var loadNativeAdAdapter = "adapter.loadNativeAd"
    @JvmField var adActivityResume = "AdActivity onResume"
    @JvmField var slowMotionBgm = "Super_SlowMotion_BGM"
    @JvmField var impUrls = "imp_urls"
    @JvmField var attestationJsEnabled = "gads:gma_attestation:request:enable_javascript"
    @JvmField var workerThreadDeathMessage = "Thread death: Uncaught exception on worker thread"
    @JvmField var zzpKey = "zzp"
    /**
     * Starts and ends with a quote mark so it can sit between two values in a toString-style
     * string: the first quote closes the previous value and the last one opens the token.
     */
    @JvmField var productDetailsTokenSuffix = "', productDetailsToken='"
    @JvmField var viewStubParentError = "ViewStub must have a non-null ViewGroup viewParent"
    /**
     * Ends with "=" so that the variant value appended after it follows the name directly.
     */
    @JvmField var rolloutAssignmentPrefix = "RolloutAssignment{rolloutVariant="
    @JvmField var customRenderedAdClassName = "com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd"
    @JvmField var captionBarIgnoringVisibilityName = "captionBarIgnoringVisibility"
    @JvmField var customEventFailedToReceiveMessage = "Custom event adapter called onFailedToReceiveAd."
    /**
     * A format pattern with one %s slot, so String.format fills it with one argument; "x" gives
     * "Received x".
     */
    @JvmField var receivedFormat = "Received %s"
    @JvmField var bufferSizeError = "bufferSize must be > 0"
    @JvmField var gqiLabel = "gqi"
    @JvmField var zzbLabel = "zzb"
    @JvmField var transitionAnimationPrefix = "Transition animation values: "
    @JvmField var versionLabel = "1_5"
    @JvmField var retryCountKey = "retry_count"
    @JvmField var eventNullMessage = "Event to post must not be null."
    /**
     * Same single-slot format as receivedFormat, filled with one argument.
     */
    @JvmField var constraintsMetFormat = "Constraints met for %s"
    @JvmField var gestureKey = "gesture"
    @JvmField var originKey = "origin"
    @JvmField var ownerScopeCastMessage = "null cannot be cast to non-null type androidx.compose.ui.node.OwnerScope"
    @JvmField var valueFieldKey = "valueField"
    @JvmField var nonFipsAeadMessage = "Cannot use non-FIPS-compliant AeadConfigurationV1 in FIPS mode"
    /**
     * Only the message text is kept here; nothing in this object casts or throws.
     */
    @JvmField var intCastMessage = "null cannot be cast to non-null type kotlin.Int"
    @JvmField var textKey = "text"
    @JvmField var databaseQueryError = "Error querying database."
}
