/*
 * Another set of unrelated string literals held as public static fields: property and intent-extra
 * keys, class names, log messages, format patterns and separators. None is final, so each can be
 * reassigned at run time, and reads are not inlined. Some names and values, such as zzbName and
 * emptyString, repeat fields in MiscStrings, but they are separate fields, so changing one leaves
 * the other unchanged.
 */
package com.google.android.gms.common.internal.constants.strings;

public class ConstantStrings {
    public static String invalidVarintMaskMessage = "No valid varint length mask found";
    public static String sessionIdKey = "sessionId";
    public static String workSourceBlameErrorMessage = "Unable to assign blame through WorkSource";
    public static String generateCancellationCauseProperty = "guava.concurrent.generate_cancellation_cause";
    public static String overrideThemeResIdKey = "OVERRIDE_THEME_RES_ID";
    public static String protobufMimeType = "application/x-protobuf";
    public static String scopedFlowChildCancelledMessage = "Child of the scoped flow was cancelled";
    public static String menuBuilderClassName = "com.android.internal.view.menu.MenuBuilder";
    public static String recordNativeEventErrorMessage = "Failed to record native event";
    public static String dailyErrorEventsCountKey = "daily_error_events_count";
    public static String extraKey = "extra";
    /**
     * Opens with a period and a space, so it continues a message that is already started.
     */
    public static String nonFiniteFloatHintSuffix = ". By default, non-finite floating point values are prohibited because they do not conform JSON specification";
    public static String uploadBatchesCallbackClassName = "com.google.android.gms.measurement.api.internal.IDynamiteUploadBatchesCallback";
    /**
     * Has one %s for String.format to fill; calling format with no argument throws
     * MissingFormatArgumentException.
     */
    public static String classNotFoundFormat = "Class %s is not found.";
    public static String activityResultListExtra = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT_LIST";
    public static String strategyUnspecifiedName = "Strategy.Unspecified";
    public static String zzbName = "zzb";
    public static String slashSeparator = "/";
    public static String consumePurchaseExceptionCode = "CONSUME_PURCHASE_SERVICE_CALL_EXCEPTION";
    public static String emptyString = "";
    public static String busyTimeoutPragma = "PRAGMA busy_timeout";
    public static String workManagerNotInitializedMessage = "WorkManager is not initialized";
    public static String sdkVersionKey = "sdkVersion";
    public static String missingAppIdMessage = "Failed to load the ad because app ID is missing.";
    /**
     * Ends with a space after the colon so a numeric status code can be appended.
     */
    public static String httpRequestFailedPrefix = "HTTP request failed. Code: ";
    public static String nullCertificateBinderMessage = "certificate binder is null";
    /**
     * Has one %s placeholder to fill through String.format.
     */
    public static String timerAlreadyCompleteFormat = "Timer with %s is already marked as complete.";
    public static String unknownLineLabel = "<unknown line>";
    public static String thisAngleLabel = "<this>";
    public static String ptCode = "pt";
    public static String rewardedAdCallbackClassName = "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback";
    /**
     * The leading comma and trailing = let it sit between an earlier value and the value that
     * follows.
     */
    public static String registrationStatusSeparator = ", registrationStatus=";
    public static String onAdLeftApplicationMessage = "Adapter called onAdLeftApplication.";
    public static String inAppPreviewLinkedMessage = "Device is linked for in app preview.";
    public static String textViewClassName = "android.widget.TextView";
    public static String dataKey = "data";
    public static String completeStatus = "COMPLETE";
    public static String largeSizeSeparator = ", largeSize=";
    public static String classMethodsExceptionFormat = "class methods got exception: %s";
    /**
     * The trailing space lets a duration or count follow directly.
     */
    public static String waitedPrefix = "Waited ";
    /**
     * A colon-separated flag key ending in :enabled, the same form as collectMediaViewMatrixFlag
     * in MiscStrings.
     */
    public static String tokenAnonymizationFlag = "gads:token_anonymization:enabled";
    public static String mutexName = "mutex";
    public static String setClipToScreenMissingMessage = "Could not find method setClipToScreenEnabled() on PopupWindow. Oh well.";
    public static String onAdLoadedName = "onAdLoaded";
}
