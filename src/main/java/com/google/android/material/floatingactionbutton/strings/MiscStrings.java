/*
 * Collects unrelated string constants in public static, non-final fields: tags, keys, flag names,
 * type names, labels and message fragments meant for concatenation. Nothing in the class uses
 * them, and each one is read or reassigned through the field itself.
 */
package com.google.android.material.floatingactionbutton.strings;

/**
 * Shared string constants.
 */
public class MiscStrings {
    /**
     * Ends with "appId" and no separator, so a value appended directly runs into that word.
     */
    public static String newAppIdCacheClearMessage = "New GMP App Id passed in. Removing cached database data. appId";
    /**
     * Same text as zzdAltTag; the fields are independent, so changing one does not change the
     * other.
     */
    public static String zzdTag = "zzd";
    public static String readOnlyCollectionMessage = "Operation is not supported for read-only collection";
    public static String rowIdColumn = "rowid";
    public static String rotationZSeparator = ", rotationZ=";
    public static String semanticActionKey = "android.support.action.semanticAction";
    /**
     * A fixed trace label that embeds a source file name and line number; it is plain text and
     * does not follow that source if the source changes.
     */
    public static String buttonComposableTrace = "androidx.compose.material3.Button.<anonymous>.<anonymous> (Button.kt:142)";
    public static String doubleType = "DOUBLE";
    public static String thisLabel = "(this)";
    /**
     * The four leading spaces are part of the value, so any output built from it starts indented.
     */
    public static String viewDumpPrefix = "    view = ";
    public static String iapEventSuffix = "_iap";
    public static String clientPurposeOneKey = "client_purpose_one";
    public static String connectionKey = "connection";
    public static String webviewInitWorkersFlag = "gads:webview_initialization_executor_num_workers";
    public static String zzeTag = "zze";
    public static String unknownCmdMessage = "Unknown cmd: ";
    /**
     * Ends with a colon and a space so the index can be appended directly, as in "Out of bounds
     * index: 7".
     */
    public static String indexOutOfBoundsMessage = "Out of bounds index: ";
    public static String unknownVp9ProfileMessage = "Unknown VP9 profile: ";
    public static String packageCheckConnectFailedMessage = "Failed to connect when checking package";
    public static String codeSeparator = ", code=";
    public static String elementsKey = "elements";
    public static String triggerUrisKey = "trigger_uris";
    public static String pranksLabel = "Pranks";
    public static String ascOrder = "ASC";
    public static String settingsVersionKey = "settings_version";
    public static String contentMimeTypesKey = "android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES";
    public static String mutexPrefix = "Mutex@";
    public static String unconfinedLimitedParallelismMessage = "limitedParallelism is not supported for Dispatchers.Unconfined";
    public static String addSystemDefaultLocaleFlag = "gads:add_system_default_locale";
    public static String topicOpenPrefix = "Topic { ";
    public static String zzdAltTag = "zzd";
    public static String thisAngleLabel = "<this>";
    public static String emptyMessage = "";
    public static String destinationKey = "destination";
    public static String missingResolutionMessage = "Missing resolution for ConnectionResult.RESOLUTION_REQUIRED. Call GoogleApiAvailability#showErrorNotification(Context, ConnectionResult) instead.";
    public static String encoderKey = "encoder";
    public static String addChangeCallbackName = "addChangeCallback";
    public static String uint32Type = "UINT32";
    public static String serviceVersionUpdateRequiredCode = "SERVICE_VERSION_UPDATE_REQUIRED";
    /**
     * Opens with a closing single quote, so the text before it is expected to end inside a quoted
     * name, as in "'save' with args " followed by the arguments.
     */
    public static String withArgsSuffix = "' with args ";
    public static String closePfdFailedMessage = "Could not close PFD";
    public static String onSurfaceVariantToken = "OnSurfaceVariant";
    public static String mutedLabel = "muted";
    public static String keyName = "key";
    public static String amazonLabel = "Amazon";
    public static String firstSessionIdKey = "firstSessionId";
    public static String measurementLabel = "Measurement";
    public static String garageRockLabel = "Garage Rock";
    public static String aiEventSuffix = "_ai";
    /**
     * The leading space separates this message from whatever text precedes it when the two are
     * concatenated.
     */
    public static String classMismatchMessage = " #009 Class mismatch: ";
    public static String mp4aCodec = "mp4a";
    public static String onStartPrefix = "onStart ";
    public static String ackKey = "ack";
    public static String progressBarClassName = "android.widget.ProgressBar";

}
