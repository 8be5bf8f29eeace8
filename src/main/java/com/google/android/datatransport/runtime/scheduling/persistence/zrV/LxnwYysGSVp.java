package com.google.android.datatransport.runtime.scheduling.persistence.zrV;

/**
 * The fields are public, static and not final. Reads happen at run time, and reassigning one
 * changes it for every reader.
 */
public class LxnwYysGSVp {
    public static String CdXrtUoKq = "shouldCallOnOverlayOpened";
    public static String DIBPm = "";
    public static String FvDdB = "zzb";
    public static String GhA = "zze";
    /**
     * Several values here are fragments with leading or trailing spaces, commas or open brackets.
     * They read correctly only when joined with other text, so keep their whitespace as it is.
     */
    public static String HUvFMM = "PRAGMA table_info(`";
    public static String IwcFh = ", ";
    public static String NWGAOKY = ", labelMediumEmphasized=";
    public static String OOgIwEafAzhHJU = "BANNER";
    public static String OVsvcLUnn = "09";
    public static String OlGNLMmpykk = "getInt";
    public static String OoMU = "key";
    public static String PVZOP = " userVisibleHint";
    public static String PpAaJMDL = "Measurement Worker";
    public static String QNjfsIWg = "{";
    public static String UApvNuouL = ".";
    public static String VXEcAcJl = "Don't know how to handle this message: ";
    public static String azs = "Ignoring messages sent after release.";
    public static String bNBYyjyNome = "Operation is not supported for read-only collection";
    public static String eKLNy = "InMeasureBlock";
    public static String gHvddJc = "payload_encoding";
    public static String giK = "collectionInfo";
    public static String hIvJPWJhN = "Gangsta";
    public static String hQERur = "VN";
    public static String hkLhkIiHJeLC = "Unable to obtain android.graphics.Path";
    public static String jcsMsvkTVbUAli = "listener";
    public static String jna = "Horizontal";
    public static String jyEuKiqHZdA = " but future completed as timeout expired";
    public static String kJQsTeZbI = "type: ";
    public static String kMafuDQHungU = "gads:nas_collect_mediaview_matrix:enabled";
    public static String kRZouwv = "2";
    public static String rgAXjJIsvk = "com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener";
    public static String tEf = "}";
    public static String tYeZ = "FragmentManager";
    public static String uIbYLSb = "content";
    public static String vQJ = "onWheelScrollStopped";
    public static String woHMeHKqbWqmt = "unlock2";
    /**
     * The length limit in this message equals Integer.MAX_VALUE.
     */
    public static String zrjBqxlcqjteuq = "Skipping atom with length > 2147483647 (unsupported).";
}
