package kotlinx.coroutines.selects.strings

/** String constants. */
object MixedStrings {
    /**
     * These fields are mutable statics, so a reassignment reaches every reader.
     */
    @JvmField var AkPCYD: String = "MaterialButton manages its own background to control elevation, shape, color and states. Consider using backgroundTint, shapeAppearance and other attributes where available. A custom background will ignore these attributes and you should consider handling interaction states such as pressed, focused and disabled"
    @JvmField var ApEYosmwFZC: String = "SUSPEND_NO_WAITER"
    @JvmField var BLVWgKMF: String = "key"
    @JvmField var HUROpUlAHj: String = "NONE"
    @JvmField var HrmGHKUz: String = "sdk"
    @JvmField var IFp: String = "audio/ogg"
    @JvmField var Iloz: String = "PreventUserInput"
    @JvmField var JMZ: String = "Timeout for show call succeed."
    @JvmField var OAKEsIApqot: String = "index"
    @JvmField var OUWPEtb: String = "google_"
    @JvmField var PWIrpjm: String = "LauncherOverlay finishing activity"
    @JvmField var PvIBKL: String = "MOBILE_IMS"
    @JvmField var QYmm: String = "data"
    /**
     * The 1000 ms figure is fixed text, so it must be edited by hand if the threshold it reports
     * changes.
     */
    @JvmField var RBNaLAxvljEBjsC: String = "Screen exposed for less than 1000 ms. Event not sent. time"
    @JvmField var TDRTkCPkRVdPzI: String = "com.google.android.gms.measurement.internal.IMeasurementService"
    @JvmField var VNFT: String = "font-weight"
    @JvmField var YCRmorrWMmf: String = "#008 Must be called on the main UI thread.: setRewardedAdSkuListener"
    /**
     * The trailing dot makes this match, as a prefix, only whole leading name segments.
     */
    @JvmField var YVwxi: String = "omx.google."
    @JvmField var YhpuTyHpMiQiS: String = "UNKNOWN"
    @JvmField var aqoOO: String = "frame"
    @JvmField var bxocolscaQzo: String = "mediumblue"
    @JvmField var cAROY: String = "json"
    @JvmField var cAhzqdBnl: String = "outline="
    @JvmField var dxHuDUtFgJkE: String = "com.google.common.util.concurrent."
    @JvmField var elssVE: String = "Persisted config not initialized. Not logging error/warn"
    @JvmField var fpvSGAvMgQc: String = "Ad information"
    @JvmField var gEcqNStVt: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var gGqKEAfhW: String = "to"
    @JvmField var hADkyg: String = "topics"
    @JvmField var kIGNAZesdvnd: String = "at path"
    @JvmField var khMJk: String = "load"
    @JvmField var lKSdKtPpneo: String = "zzF"
    /**
     * This is the digit zero as text, not a number.
     */
    @JvmField var lgQtljVG: String = "0"
    @JvmField var lqFkqoIj: String = "app_version_int"
    @JvmField var mSSmYvj: String = "appContext"
    @JvmField var mbOCsCildvE: String = "reason"
    /**
     * Same text as uuiks.PsAVuNdbWvMm, yet each field can be changed without affecting the other.
     */
    @JvmField var omMnO: String = "<this>"
    /**
     * The trailing space separates the label from the appended object type.
     */
    @JvmField var pXxe: String = "Unsupported audio object type: "
    @JvmField var palVlrOapDinpFK: String = "measurement.test.int_flag"
    @JvmField var qJyrLV: String = "zzb"
    @JvmField var qXJIPu: String = "Connection progress callbacks cannot be null."
    @JvmField var rLkrcNO: String = "unexpected"
    @JvmField var smdvYKCgynp: String = "max_ad_content_rating"
    @JvmField var usFr: String = "item"
    @JvmField var vUeZUy: String = "CONNECTION_SUSPENDED_DURING_CALL"
    @JvmField var wdXOBvORprgT: String = "candidate"
}
