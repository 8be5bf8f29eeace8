package kotlin.jvm.internal.strings

/** String constants. */
object MixedStrings {
    /**
     * Every field here is mutable and static, so any caller may replace a value at run time.
     */
    @JvmField var AleTpyFKMkzKh: String = "SKU_SERIALIZED_DOCID_LIST"
    @JvmField var BmbLPgFXP: String = "0k0HoJtCvAtrnTz0UbiSqrs0BGKzSTMoo+ZxCfyJrLcMn8tbsvf/NG2/ui2bKbWP"
    @JvmField var BngowDPX: String = "Operation is not supported for read-only collection"
    /**
     * The leading comma and space let this label follow an earlier field, and its value goes right
     * after '='.
     */
    @JvmField var CIejFXSyowONHj: String = ", c="
    @JvmField var CpjqmmcTrKwooW: String = "idempotent"
    @JvmField var EQFpTjZBTq: String = "_err"
    @JvmField var EhrWKclTL: String = "com.google.android.gms.common.internal.service.IClientTelemetryService"
    @JvmField var GhqQYMpGKROhKke: String = "DataHolder"
    @JvmField var HQC: String = "tax"
    @JvmField var HaVOs: String = "gads:update_touch_native_image_webview"
    @JvmField var KIxIQb: String = "effectiveDirectAddress"
    @JvmField var KztNytdPgaMqN: String = " duration: "
    @JvmField var LciCIahsKTJ: String = "<supplier that returned "
    @JvmField var LonVGxc: String = "["
    @JvmField var MEoU: String = ", productData="
    @JvmField var NEXMXu: String = "Start"
    @JvmField var NMd: String = "Failed to parse contentads.contributor.direct.serving.appswitchboard.proto.ApplicationGdprResponse.Action.ActionTypefrom: "
    @JvmField var RfJIUGpmLlilx: String = "Incomplete document"
    @JvmField var SiI: String = ""
    @JvmField var UzmWER: String = ","
    @JvmField var VEpzXBOET: String = "render_in_browser"
    @JvmField var VOZhkBa: String = "DATE_SELECTOR_KEY"
    @JvmField var WkPMvYlLIrE: String = "forestgreen"
    @JvmField var WuiBRMLz: String = "toJson(...)"
    /**
     * Same text as uuiks.tVkzmKfszFPyPrB but an independent field, so an edit to one is not seen
     * through the other.
     */
    @JvmField var YPXwcOQRWzCrE: String = "Format:"
    @JvmField var aMC: String = "gads:native:engine_url_with_protocol"
    /**
     * MIME wildcard that matches any text subtype.
     */
    @JvmField var dFh: String = "text/*"
    /**
     * The trailing slash lets a process entry be appended directly to form a path under /proc.
     */
    @JvmField var eJYjXTlTsMJ: String = "/proc/"
    @JvmField var ezCetQ: String = ", internalKeys="
    @JvmField var fqpxchz: String = "A_DTS/LOSSLESS"
    /**
     * The leading newline puts this note on its own line when appended to a message.
     */
    @JvmField var iVcuSUFFDT: String = "\nSeeking will be inaccurate."
    @JvmField var jHXtKgLNef: String = "source"
    @JvmField var jvdPCCIeeR: String = "SERVICE_CONNECTION_NOT_READY"
    @JvmField var kAnGHn: String = "Fetching config for blocked app"
    @JvmField var lHfOvaAb: String = "id"
    @JvmField var lhXLSp: String = " is not supported"
    @JvmField var lpcNeOkXddWFnV: String = " events"
    @JvmField var mFTa: String = "Child views must be of type MaterialButton."
    @JvmField var maEettWnMm: String = "primaryFixed="
    @JvmField var nCjZFTJxbIIY: String = "Protocol message had invalid UTF-8."
    @JvmField var nlb: String = "2,8"
    @JvmField var nzmyzdbfYSxHi: String = "name"
    @JvmField var pwxFVbAE: String = "fragment.requireView()"
    @JvmField var qNMZiWoUj: String = "context"
    @JvmField var snPebmBQCLe: String = "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener"
    @JvmField var tskATkTxTQKO: String = "filled"
    @JvmField var uZSOzvjHsTEp: String = "ENUM_LIST_PACKED"
    @JvmField var wPmiDgMTlUIG: String = "mIsChildViewEnabled"
    @JvmField var zpzNgYiDKMFtZf: String = "group_id"
}
