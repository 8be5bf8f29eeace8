/*
 * Gathers unrelated string literals as public static fields: keys, class and method names, log and
 * error messages, and separators for building text. None is final, so any code can reassign a
 * field and every later reader sees the new value. They are also not compile-time constants, so
 * each read goes through the field at run time instead of being inlined.
 */
package com.google.android.datatransport.runtime.scheduling.persistence.strings;

public class MiscStrings {
    public static String shouldCallOnOverlayOpenedKey = "shouldCallOnOverlayOpened";
    public static String emptyString = "";
    public static String zzbName = "zzb";
    public static String zzeName = "zze";
    /**
     * Ends with an open backtick, so a complete statement needs a table name, a closing backtick
     * and a closing parenthesis appended.
     */
    public static String tableInfoPragmaPrefix = "PRAGMA table_info(`";
    public static String commaSpace = ", ";
    /**
     * Starts with a comma and a space so it can follow an earlier value directly; the value after
     * = is left for the caller to append.
     */
    public static String labelMediumEmphasizedSeparator = ", labelMediumEmphasized=";
    public static String bannerFormatName = "BANNER";
    public static String zeroNineString = "09";
    public static String getIntName = "getInt";
    public static String keyName = "key";
    public static String userVisibleHintSuffix = " userVisibleHint";
    public static String measurementWorkerName = "Measurement Worker";
    public static String openBrace = "{";
    public static String dotSeparator = ".";
    /**
     * Ends with a colon and a space so a description of the message can be appended.
     */
    public static String unknownMessagePrefix = "Don't know how to handle this message: ";
    public static String messagesAfterReleaseMessage = "Ignoring messages sent after release.";
    public static String readOnlyCollectionMessage = "Operation is not supported for read-only collection";
    public static String inMeasureBlockName = "InMeasureBlock";
    public static String payloadEncodingKey = "payload_encoding";
    public static String collectionInfoKey = "collectionInfo";
    public static String gangstaLabel = "Gangsta";
    public static String vnCode = "VN";
    public static String graphicsPathError = "Unable to obtain android.graphics.Path";
    public static String listenerKey = "listener";
    public static String horizontalName = "Horizontal";
    /**
     * Begins with a space so it reads correctly after preceding text.
     */
    public static String timeoutExpiredSuffix = " but future completed as timeout expired";
    public static String typePrefix = "type: ";
    public static String collectMediaViewMatrixFlag = "gads:nas_collect_mediaview_matrix:enabled";
    public static String twoString = "2";
    public static String appInstallAdLoadedListenerClassName = "com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener";
    public static String closeBrace = "}";
    public static String fragmentManagerTag = "FragmentManager";
    public static String contentKey = "content";
    public static String onWheelScrollStoppedName = "onWheelScrollStopped";
    public static String unlock2Key = "unlock2";
    /**
     * The 2147483647 in the text equals Integer.MAX_VALUE, the largest positive int.
     */
    public static String oversizedAtomMessage = "Skipping atom with length > 2147483647 (unsupported).";
}
