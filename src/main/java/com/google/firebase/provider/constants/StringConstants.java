/*
 * Holds a table of string literals as public static fields that one static initializer fills when
 * the class is first initialized. The fields have no initializers of their own, so each holds null
 * until that block has run; the JVM runs it before another class's first read of any field
 * completes. Because the fields are not final, they are not compile-time constants. Readers fetch
 * the current value at runtime rather than having it inlined, and a reassignment by any code is
 * seen by every later reader.
 */
package com.google.firebase.provider.constants;

/**
 * No constructor is declared, so the default public one exists, but an instance holds no state
 * because every member is static.
 */
public class StringConstants {

    public static String removeFromDetachMessage;
    public static String indexKey;
    public static String sfixed32TypeName;
    public static String indexLabel;
    public static String gadsTemporaryExperimentId;
    public static String unableToLogMessage;
    public static String dynamiteEnterEvent;
    public static String stateKey;
    public static String liveEditCompositionErrorMessage;
    public static String changeBoundsClipKey;
    public static String outOfBoundsMessageSuffix;
    public static String nativeCanvasName;
    public static String badUrlKey;
    public static String jsonReaderSourcePrefix;
    public static String tryRoomName;
    public static String uploaderName;
    public static String trueString;
    public static String measuringName;
    public static String keySizeNotSetMessage;
    public static String arrayBaseOffsetName;
    public static String scionUploadAction;
    public static String dValue;
    public static String adapterFlagSharedPrefListenerKey;
    public static String videoExoPlayerPlayBackInfoKey;
    public static String precacheProgressKey;
    public static String h5adsPath;
    public static String workerFactoryName;
    public static String signalGeneratorInitializeName;
    public static String aesCbcPkcs5PaddingTransform;
    public static String zzdName;
    public static String wasSeparator;
    public static String nativeEngineMismatchMessage;
    public static String utf8CharsetName;
    public static String actionViewStatesKey;
    public static String dashSeparator;
    public static String malformedVarintMessage;
    public static String toInvisibleSuffix;
    public static String baselineAlignment;
    public static String uint64ListPackedType;
    public static String onActivityCreatedName;
    public static String smX200Model;
    public static String mapEntryUnsupportedMessage;
    public static String htcVideoRotationModel;
    public static String encodedConstant;
    public static String remoteCallErrorMessage;
    public static String aesGcmSivKeyTypeUrl;
    public static String heightKey;
    public static String emptyString;
    public static String sdkVersionPlaceholder;

    static {
        // Assignments run once, top to bottom, and none reads another field, so their order does
        // not change any resulting value.
        removeFromDetachMessage = "remove from detach: ";
        indexKey = "index";
        sfixed32TypeName = "SFIXED32";
        // Holds the same text as indexKey but is a separate field, so reassigning one leaves the
        // other unchanged.
        indexLabel = "index";
        gadsTemporaryExperimentId = "gads:temporary_experiment_id:9";
        unableToLogMessage = "Unable to log.";
        dynamiteEnterEvent = "DYNAMITE_ENTER";
        stateKey = "state";
        liveEditCompositionErrorMessage = "Error was captured in composition while live edit was enabled.";
        changeBoundsClipKey = "android:changeBounds:clip";
        // Only a middle fragment: it starts with a closing parenthesis and leaves the range open,
        // so a message built from it needs a value before it and an upper bound after it.
        outOfBoundsMessageSuffix = ") is out of bounds [0, ";
        nativeCanvasName = "nativeCanvas";
        badUrlKey = "badUrl";
        // Opens a single quote it never closes, so text appended after it must supply the closing
        // quote and parenthesis.
        jsonReaderSourcePrefix = "JsonReader(source='";
        tryRoomName = "TryRoom";
        uploaderName = "Uploader";
        trueString = "true";
        measuringName = "Measuring";
        keySizeNotSetMessage = "Key size is not set";
        arrayBaseOffsetName = "arrayBaseOffset";
        scionUploadAction = "com.google.android.gms.measurement.SCION_UPLOAD";
        dValue = "d";
        adapterFlagSharedPrefListenerKey = "gads:disable_adapter_flag_shared_pref_listener_v2:enabled";
        videoExoPlayerPlayBackInfoKey = "gads:video_exo_player:use_play_back_info_for_should_start_play_back";
        precacheProgressKey = "precacheProgress";
        h5adsPath = "/h5ads";
        workerFactoryName = "WorkerFactory";
        signalGeneratorInitializeName = "PawAppSignalGenerator.initialize";
        // Uses the algorithm/mode/padding form that javax.crypto.Cipher.getInstance accepts.
        aesCbcPkcs5PaddingTransform = "AES/CBC/PKCS5Padding";
        zzdName = "zzd";
        // Carries its own surrounding spaces, so "a" + this + "b" yields "a: was b" with no extra
        // spacing.
        wasSeparator = ": was ";
        nativeEngineMismatchMessage = "Not an instance of native engine. This is most likely a transient error";
        // A standard charset name that Charset.forName resolves on every Java platform.
        utf8CharsetName = "UTF-8";
        actionViewStatesKey = "android:menu:actionviewstates";
        dashSeparator = " - ";
        malformedVarintMessage = "CodedInputStream encountered a malformed varint.";
        toInvisibleSuffix = " to INVISIBLE";
        baselineAlignment = "baseline";
        uint64ListPackedType = "UINT64_LIST_PACKED";
        onActivityCreatedName = "onActivityCreated";
        smX200Model = "sm-x200";
        mapEntryUnsupportedMessage = "This container does not support retaining Map.Entry objects";
        htcVideoRotationModel = "htc_video_rotA-090";
        encodedConstant = "2EDSTVCwfkpT+1duJ+umEyNIZ3jEP0NWyK78oeLPLhI=";
        remoteCallErrorMessage = "#007 Could not call remote method.";
        aesGcmSivKeyTypeUrl = "type.googleapis.com/google.crypto.tink.AesGcmSivKey";
        heightKey = "height";
        emptyString = "";
        // Stored verbatim with its @ markers; this class never substitutes anything into it, so it
        // reads as this literal unless other code reassigns the field.
        sdkVersionPlaceholder = "@gw_sdkver@";
    }
}
