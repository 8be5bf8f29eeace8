/*
 * Holds unrelated string constants as public static fields: log tags, messages, prefixes and
 * suffixes for concatenation, keys, flag names, SQL statements and a format template. No code here
 * reads or joins them, and users refer to each field directly. The fields are not final, so any
 * code can reassign one at runtime, and every later reader sees the new value.
 */
package com.google.android.material.canvas.strings;

/**
 * Shared string constants.
 */
public class ConstantStrings {

    /**
     * Ends right after the equals sign, so the offset value and any closing text are appended
     * after it.
     */
    public static String relativeVerticalToPrefix = "RelativeVerticalTo(dy=";
    public static String floorTypeNotDecodableMessage = "floor type greater than 1 not decodable: ";
    public static String alphaKey = "alpha";
    public static String audioRawMimeType = "audio/raw";
    public static String nativeCanvasName = "nativeCanvas";
    public static String developerModePrefix = "Developer mode ";
    public static String metadataAuthorKey = "android.media.metadata.AUTHOR";
    public static String uploadRetryLimitMessage = "The number of upload retries exceeds the limit. Will remain unchanged.";
    /**
     * Holds the same text as rightBrace below; the two fields are separate, so reassigning one
     * leaves the other unchanged.
     */
    public static String closeBrace = "}";
    public static String rightBrace = "}";

    public static String serializingPrefix = "Serializing ";
    public static String valueKey = "value";
    public static String viewIntentAction = "android.intent.action.VIEW";
    public static String audioOggMimeType = "audio/ogg";
    public static String exampleUrl = "http://www.example.com";
    public static String emptyString = "";
    public static String zzmTag = "zzm";

    public static String ipcmKey = "ipcm";
    public static String unrecognizedEnumName = "UNRECOGNIZED";
    public static String failedStatus = "FAILED";
    public static String toGoneSuffix = " to GONE";
    public static String mediationSdkCoreUrlFlag = "gads:mediation_client_sdkcore_url";
    /**
     * Starts with a space and leaves the bracket open, so a name goes before it and the bounds
     * after, as in "alpha must be in range [" followed by the limits.
     */
    public static String mustBeInRangePrefix = " must be in range [";
    public static String fragmentPrefix = "Fragment ";

    public static String supplierReturnedPrefix = "<supplier that returned ";
    /**
     * SQLite rejects adding a column that already exists, so running this statement twice on one
     * database fails.
     */
    public static String alterAppsAddConfigFetchedTimeSql = "ALTER TABLE apps ADD COLUMN config_fetched_time INTEGER;";
    public static String unknownAesGcmSivVariantMessage = "Unknown AesGcmSivParameters.Variant: ";
    public static String malformedConfigJsonMessage = "Malformed config loading JSON.";
    public static String googlePlayServicesUtilTag = "GooglePlayServicesUtil";
    public static String bsCode = "BS";
    /**
     * IF EXISTS makes the drop a no-op when the table is absent.
     */
    public static String dropNotificationActionsSql = "DROP TABLE IF EXISTS `NotificationActions`";

    public static String bstarCsiEnabledFlag = "gads:bstar_csi:enabled";
    public static String realTimeEventMessage = "Marking event as real-time";
    public static String intentUrlKey = "intent_url";
    public static String fontFamilyKey = "fontFamily";
    public static String semicolonSeparator = "; ";
    public static String remoteCallFailedMessage = "#007 Could not call remote method.";
    public static String albumArtistKey = "ALBUMARTIST";
    public static String overflowCountSuffix = " overflowCount";
    public static String reconnectionFailedPrefix = "Reconnection failed with result: ";
    public static String seventeenString = "17";

    public static String fragmentManagerTag = "FragmentManager";
    public static String baseContinuationImplName = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
    public static String mediumSeparator = ", medium=";
    public static String outFragmentKey = "outFragment";
    public static String nullBinariesMessage = "Null binaries";
    public static String srcInMode = "SrcIn";
    public static String blankString = "";
    public static String toIndexBeforeFromMessage = "toIndex < fromIndex";
    public static String msgKey = "msg";
    public static String sessionDataStoreName = "sessionDataStore";
    /**
     * Three %d placeholders for String.format: the values 2, 1000 and 500 give "(upload_type != 2
     * AND ABS(creation_timestamp - 1000) > 500)".
     */
    public static String uploadTypeCleanupQuery = "(upload_type != %d AND ABS(creation_timestamp - %d) > %d)";

}
