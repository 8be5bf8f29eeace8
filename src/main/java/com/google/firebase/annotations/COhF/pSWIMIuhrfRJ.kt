package com.google.firebase.annotations.COhF

/**
 * These are also public static mutable fields, so their values can change at run time. Some fields
 * hold equal text: "}" in sXkVrCc and zocRBUwvUf, and "time" in BrTN and zTlARPkzV. They are still
 * separate fields, so reassigning one leaves the other unchanged.
 */
class pSWIMIuhrfRJ {
    companion object {
        @JvmField var AYs: String = "Adapter called onAppEvent."
        @JvmField var BbIiUOfOe: String = "Caching is disabled."
        @JvmField var BrTN: String = "time"
        @JvmField var BuHT: String = "VOVDFi9LxFQe2QWzKEnmStNUha/UwjqmQV12jeIMYds="
        @JvmField var DCG: String = "zh-xiang"
        @JvmField var DmmLOB: String = "BillingClient"
        @JvmField var EYFahFUzFndbz: String = "com.google.android.gms.ads.internal.overlay.hasResumed"
        @JvmField var FpaRF: String = "Request ID empty"
        @JvmField var GAThcasA: String = "elements"
        @JvmField var GfF: String = "Google"
        @JvmField var HxCDSKHSrwui: String = "p212"
        /**
         * JVM method descriptor. The three parameter types sit inside the parentheses, and the
         * return type after ")" is java.lang.Object. The ';' terminators and '/' package
         * separators are part of that syntax and must stay exact.
         */
        @JvmField var KWLityuQ: String = "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
        @JvmField var LRZVIElQsfBGLKI: String = "yCCrg1bENISzqqs7fgrfIgqRoB89Hc58RpoZe38mDWknXggRGBdzPAEdsprm/nAh"
        @JvmField var LoLfZe: String = "Failed to load and cache a form due to null consent form resources."
        @JvmField var MBrQnL: String = "index"
        @JvmField var MQzu: String = "ffEAQyBH71yR4B2obQT/Qgb3Fo0ajWwFYmmZt2nfIS2fjNh6ir76IWAmhSUkzxpD"
        @JvmField var MRuLVOiXYxF: String = "Can't change container ID of fragment "
        @JvmField var MribbgHP: String = "Trying to recycle an ignored view holder. You should first call stopIgnoringView(view) before calling recycle."
        @JvmField var NxkoaDqray: String = "call to 'resume' before 'invoke' with coroutine"
        @JvmField var OzTDVFzxc: String = "url cannot be null"
        @JvmField var RCx: String = "kotlin.Float"
        @JvmField var SIxWHaohSQDd: String = "<this>"
        /**
         * The value ends just after an opening double quote. The closing quote is not part of this
         * string.
         */
        @JvmField var SKilQQpGsMaTU: String = "Use new ConsentDebugSettings.Builder().addTestDeviceHashedId(\""
        @JvmField var TWoOEBY: String = "adapter.rewarded.showAd"
        @JvmField var TyOc: String = "gads:video:spinner:enabled"
        @JvmField var VAuIKaBuqUxbiWp: String = "zzc"
        @JvmField var VjlyllEh: String = "b8WdxwEW5LYMXGC6g6q07uNIFUV3fs77AEo1YVb/4q/M8KyV69so1cxJ+MsKyWwh"
        /**
         * Starts with a comma and a space and ends with '=', so it goes between other pieces of
         * text. Editing either end changes the spacing of the joined result.
         */
        @JvmField var VnTfIbSA: String = ", injection="
        @JvmField var YTJZSghq: String = "Notification of cache hit successful."
        @JvmField var ZcXecGfO: String = "Invalid request: Invalid ad size."
        @JvmField var aTKdAzKgnb: String = "Unable to log."
        @JvmField var cjYgK: String = "audio/ogg"
        @JvmField var ezwobadiPeZ: String = "operation"
        @JvmField var fkqrMLmYyaiB: String = "it"
        @JvmField var jOLLabVAyZq: String = "null pkg"
        @JvmField var kGkJyZSslqbU: String = "IABTCF_PurposeLegitimateInterests"
        @JvmField var mrUlgrrf: String = "PublisherRestrictions1"
        @JvmField var oGptmzUXtxJnjyX: String = "icy-pub"
        @JvmField var plWCpHT: String = "video"
        @JvmField var ponfJ: String = "Task exception on worker thread"
        @JvmField var sXkVrCc: String = "}"
        @JvmField var soUtKjKjyYuOH: String = "last_bundle_index"
        @JvmField var uRqaqibbZzBQOgX: String = "media3.decoder"
        @JvmField var vSCsUTpRwrv: String = "event"
        @JvmField var vUXntWzlyIXAHE: String = "service"
        /**
         * Three %s slots filled in order. String.format with fewer than three arguments throws
         * MissingFormatArgumentException.
         */
        @JvmField var vkW: String = "%s operation requires at most %s parameters found %s"
        @JvmField var xpwkQMuoZDV: String = "FLOAT"
        @JvmField var yhhjc: String = "2EDSTVCwfkpT+1duJ+umEyNIZ3jEP0NWyK78oeLPLhI="
        @JvmField var zFfYHCVnSMQeED: String = ", encoding="
        @JvmField var zNXyR: String = "measurement.id.set_default_event_parameters.fix_service_request_ordering"
        @JvmField var zTlARPkzV: String = "time"
        @JvmField var zocRBUwvUf: String = "}"
    }
}
