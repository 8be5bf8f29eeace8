/*
 * Holds fixed text values as fields of one Kotlin object. @JvmField exposes each as a public
 * static field that Java code reads directly without a getter, and var makes it writable, so an
 * assignment from any caller changes the value every later reader sees. No field is derived from
 * another, so they can be read in any order.
 */
package android.app.strings

/**
 * A Kotlin object is created once, on first access, and each field then holds its literal until
 * something reassigns it.
 */
object MixedStrings {
    @JvmField var gsCode = "gs"
    /**
     * Ends with a space, so a name appended directly reads as a separate word, e.g. appending
     * "Foo" gives "Cannot find implementation for Foo".
     */
    @JvmField var cannotFindImplementationPrefix = "Cannot find implementation for "
    /**
     * Upper case, unlike gsCode; String equality is case-sensitive, so "ES" and "es" do not match.
     */
    @JvmField var esCode = "ES"
    @JvmField var audioRawMimeType = "audio/raw"
    @JvmField var fragmentManagerTag = "FragmentManager"
    @JvmField var onAdImpressionNotEnabledMessage = "Could not call onAdImpression since setOverrideImpressionRecording is not set to true"
    @JvmField var zzaeName = "zzae"
    /**
     * Separators here start with ", " and end with "=", so appending one after earlier text and
     * then a value gives a "key=value" list, e.g. ", mimeType=audio/raw".
     */
    @JvmField var isShowingSubstitutionSeparator = ", isShowingSubstitution="
    @JvmField var schedulerNotSetMessage = "Scheduler not set. Not logging error/warn"
    @JvmField var recyclerViewTag = "RecyclerView"
    @JvmField var resourceManagerInternalTag = "ResourceManagerInternal"
    @JvmField var audioDtsMimeType = "audio/vnd.dts"
    @JvmField var inAppMessagePurchaseTokenKey = "IN_APP_MESSAGE_PURCHASE_TOKEN"
    @JvmField var dataStoreImmutableMessage = "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
    /**
     * Kept character for character; changing any character changes the value every reader gets.
     */
    @JvmField var opaqueValue = "N9mlriyqiGYjveLiAIuV0+bKr3wcLcRtJx5Wr89lqng="
    @JvmField var templateVersionSeparator = ", templateVersion="
    @JvmField var fixedValue = "FIXED"
    @JvmField var surfaceContainerLowestName = "SurfaceContainerLowest"
    @JvmField var mimeTypeSeparator = ", mimeType="
    @JvmField var mismatchRequestIdsMessage = "Mismatch request IDs."
    @JvmField var createAdOverlayName = "ClientApiBroker.createAdOverlay"
    @JvmField var missingCreateWorkChainMessage = "Missing WorkChain API createWorkChain"
    @JvmField var historySeparator = ", history="
    @JvmField var isOfferPersonalizedByDeveloperName = "isOfferPersonalizedByDeveloper"
    @JvmField var overlayDisplayServiceName = "OverlayDisplayService"
    /**
     * Begins with "/", so it can be appended to a base that has no trailing slash of its own.
     */
    @JvmField var mraidPath = "/mraid"
    @JvmField var offerIdTokenNotSupportedMessage = "Client does not support offer_id_token."
    @JvmField var segmentsSeparator = ", segments="
    @JvmField var sharedPreferencesNameKey = "sharedPreferencesName"
    @JvmField var appIdKey = "appId"
    @JvmField var invalidEventParamMessage = "Ignoring invalid (type) event param value"
    @JvmField var darkRedName = "darkred"
    @JvmField var pricingPhasesKey = "pricingPhases"
    @JvmField var pubIdKey = "pubid"
    @JvmField var signatureVerificationFailedMessage = "Signature verification failed."
    /**
     * The four-letter word, not a null reference, so a null check on this field is false.
     */
    @JvmField var nullString = "null"
    /**
     * The text keeps the "name (File.kt:line)" form, so the file name and line number stay inside
     * the parentheses.
     */
    @JvmField var basicTextSourceLocation = "androidx.compose.foundation.text.BasicText (BasicText.kt:102)"
    @JvmField var preProcessJsonName = "google.afma.nativeAds.preProcessJson"
    @JvmField var customAttributeName = "CustomAttribute"
    /**
     * The object holds no matching ")", so whoever appends this has to close it.
     */
    @JvmField var openParen = "("
    @JvmField var notificationType = "NOTIFICATION"
    @JvmField var autofillServiceNotFoundMessage = "Autofill service could not be located."
    @JvmField var resettableDeviceIdKey = "resettable_device_id"
    /**
     * Same text as unableToLogMessage in androidx.annotation.strings.StringConstants, held in a
     * separate field that changes on its own.
     */
    @JvmField var unableToLogMessage = "Unable to log."
    /**
     * Same text as resumeBeforeInvokeMessage in androidx.annotation.strings.StringConstants. They
     * are separate fields, so reassigning one leaves the other unchanged.
     */
    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var monthName = "month"
    @JvmField var mapName = "map"
    @JvmField var aesCmacName = "AESCMAC"
    @JvmField var signatureExceptionMessage = "Signature exception."
    /**
     * The trailing space keeps an appended handler description apart from the word "handler".
     */
    @JvmField var completionHandlerExceptionPrefix = "Exception in completion handler "

}
