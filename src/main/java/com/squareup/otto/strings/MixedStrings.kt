package com.squareup.otto.strings

/** String constants. */
object MixedStrings {
    @JvmField var AJDBhtpnYN: String = "audio/mpeg"
    @JvmField var AJFG: String = "Shake"
    /**
     * The trailing space separates this prefix from the value appended after it.
     */
    @JvmField var BWPivUes: String = "Unsupported scheme: "
    @JvmField var DZqsBz: String = "client-signals-end"
    @JvmField var EtGbJTdIIweE: String = "LocationClientImpl"
    @JvmField var EuU: String = "IcyHeaders"
    @JvmField var FVZmMJpt: String = "zzag"
    @JvmField var Fls: String = "gads:response_info_extras:enabled"
    @JvmField var GLHD: String = "mOnSleepSetting"
    @JvmField var HAYHOxoACWqXI: String = "_sid"
    @JvmField var JaTwLTSnWyFWNfE: String = "Invalid item position "
    @JvmField var JmomCNbhOew: String = "fragment"
    @JvmField var JoIJmXENQn: String = "video/raw"
    @JvmField var KATpMDKbDgQimmN: String = "adapter_initialization_status"
    @JvmField var KfzjGaCnA: String = "com.google.android.gms.ads.mediation.customevent.CustomEventAdapter"
    @JvmField var LSj: String = ", parameterValue="
    @JvmField var LVgcRhSbEHte: String = "CodedInputStream encountered an embedded string or message which claimed to have negative size."
    @JvmField var LgdnSWzhWzWAgi: String = "NOP delegate should never be called"
    @JvmField var NHL: String = "XAesGcmKey key must be constructed with key of length 32 bytes, not "
    @JvmField var PsAVuNdbWvMm: String = "<this>"
    @JvmField var Pxn: String = "original"
    @JvmField var RtxUVPzKU: String = "Incorrect provider authority in manifest. Most likely due to a missing applicationId variable in application's build.gradle."
    @JvmField var VzT: String = "turquoise"
    /**
     * Standard algorithm name as accepted by java.security.MessageDigest.getInstance.
     */
    @JvmField var WajAXkXuNAaYW: String = "SHA-256"
    @JvmField var WzJkhhdGjVYiDDX: String = "inapp"
    /**
     * Ends inside an opened backtick, so whatever is appended must supply the closing backtick.
     */
    @JvmField var ahnyQxPbSll: String = "DROP TRIGGER IF EXISTS `"
    @JvmField var azkwwQ: String = "X_AES_GCM_8_BYTE_SALT_NO_PREFIX"
    @JvmField var biBFuTFNjaXIkr: String = "android.media.metadata.AUTHOR"
    @JvmField var dHUTtdFfx: String = "androidx.compose.material3.SingleRowTopAppBar (AppBar.kt:2484)"
    @JvmField var ePdSbAqrKfhxAPj: String = "null cannot be cast to non-null type kotlin.Array<kotlin.Any?>"
    @JvmField var gmnHZuzFnUGedh: String = "KE"
    @JvmField var lTfvQJsKYXvCzj: String = ""
    @JvmField var nzwGfXJkvIevQX: String = "request"
    @JvmField var rlHSLZkENM: String = "aspectRatio"
    @JvmField var ryZHnlENSrvodS: String = "adRequestPostBody"
    @JvmField var sBVRdI: String = "Undefined intrinsics block and it is required"
    @JvmField var smHkZHoqRB: String = "Exception reporting failure"
    @JvmField var tTmKmkVM: String = "com.google.android.gms.common.internal.ISignInButtonCreator"
    @JvmField var tVkzmKfszFPyPrB: String = "Format:"
    /**
     * Evaluates to window.AFMA_ReceiveMessage if it is defined; otherwise to a function that
     * forwards the message to window.h5_iframe via postMessage with target origin '*'.
     */
    @JvmField var uXJVURx: String = "(window.AFMA_ReceiveMessage||function(msg,params){window.h5_iframe.contentWindow.postMessage({messageName:'receive_message_action',parameters:{messageName:msg,parameters:params}},'*');})"
    @JvmField var uvbtBhMyVrS: String = "Super calls with default arguments not supported in this target, function: copy"
    /**
     * Same text as LVgcRhSbEHte but a separate field, so changing one leaves the other unchanged.
     */
    @JvmField var vUF: String = "CodedInputStream encountered an embedded string or message which claimed to have negative size."
    @JvmField var zVsODbtnL: String = "gads:debug_hold_gesture:time_millis"
}
