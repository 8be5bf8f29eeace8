package com.google.android.gms.common.internal.constants.Ruj;

/**
 * The fields are public, static and not final. Each is read at run time, any code can replace it,
 * and every reader shares the change.
 */
public class kINbANQ {
    public static String BwxGgypHvvzE = "No valid varint length mask found";
    public static String CZwVJVhS = "sessionId";
    public static String CbeANLLvWEwGJI = "Unable to assign blame through WorkSource";
    public static String GaqK = "guava.concurrent.generate_cancellation_cause";
    public static String HhMUdle = "OVERRIDE_THEME_RES_ID";
    public static String HveNLgiqwTk = "application/x-protobuf";
    public static String LHKUghLrTJ = "Child of the scoped flow was cancelled";
    public static String OVD = "com.android.internal.view.menu.MenuBuilder";
    public static String PWfWKXHNLoPQaC = "Failed to record native event";
    public static String QTdRRSpzowAY = "daily_error_events_count";
    public static String RbVi = "extra";
    /**
     * This starts with a period and a space, so it reads as a sentence only when appended to
     * preceding text.
     */
    public static String Shs = ". By default, non-finite floating point values are prohibited because they do not conform JSON specification";
    public static String SteJkEUlaBwve = "com.google.android.gms.measurement.api.internal.IDynamiteUploadBatchesCallback";
    /**
     * This holds one %s specifier. Passed to String.format without an argument, it throws
     * MissingFormatArgumentException.
     */
    public static String TOwGIPLzWW = "Class %s is not found.";
    public static String TmtONTTNy = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT_LIST";
    public static String VqncNFjYRX = "Strategy.Unspecified";
    public static String bIYnjAhNjbPM = "zzb";
    public static String baP = "/";
    public static String dEsKV = "CONSUME_PURCHASE_SERVICE_CALL_EXCEPTION";
    public static String eUanfMTCCXlhQF = "";
    public static String ejDjkVVCx = "PRAGMA busy_timeout";
    public static String fFBrYLcKjbkVghr = "WorkManager is not initialized";
    public static String fixK = "sdkVersion";
    public static String hOHNUa = "Failed to load the ad because app ID is missing.";
    /**
     * The trailing space separates the label from the code that is concatenated after it.
     */
    public static String ifctUngXO = "HTTP request failed. Code: ";
    public static String ipQxhl = "certificate binder is null";
    /**
     * This also holds one %s, so the same argument rule applies as for the class-not-found
     * message.
     */
    public static String jIo = "Timer with %s is already marked as complete.";
    public static String kBxzCazbgT = "<unknown line>";
    public static String kzf = "<this>";
    public static String mnawdaG = "pt";
    public static String nJLVguTFSo = "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback";
    public static String nxrECoMqqiBfLVG = ", registrationStatus=";
    public static String owepZcYja = "Adapter called onAdLeftApplication.";
    public static String qrkgKP = "Device is linked for in app preview.";
    public static String sdIip = "android.widget.TextView";
    public static String sicYpJORU = "data";
    public static String snefqYi = "COMPLETE";
    public static String tEp = ", largeSize=";
    public static String tODftQi = "class methods got exception: %s";
    /**
     * This is a prefix with a trailing space, and the rest of the text is joined after it.
     */
    public static String tXxWgHmSCdRTtx = "Waited ";
    public static String vLOoWCp = "gads:token_anonymization:enabled";
    public static String xgdbYwFsdzUi = "mutex";
    public static String yCrNYUOvR = "Could not find method setClipToScreenEnabled() on PopupWindow. Oh well.";
    public static String ygkaWqKYEWZji = "onAdLoaded";
}
