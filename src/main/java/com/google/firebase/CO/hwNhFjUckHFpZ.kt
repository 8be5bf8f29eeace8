package com.google.firebase.CO

class hwNhFjUckHFpZ {
    companion object {
        @JvmField var BPIIZK: String = "LEFT"

        @JvmField var Boiaau: String = "decoderProps"

        @JvmField var EeVNZvcVobBGQGA: String = "MMM d, yyyy"

        @JvmField var FCfyuaaTUAlLfeo: String = "com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback"

        @JvmField var GrPaeryfki: String = ","

        @JvmField var HUeQvCfdjPwVY: String = "SystemProperties.get() threw an exception"

        @JvmField var KIdJq: String = "RippleConfiguration(color="

        @JvmField var LgZqNdy: String = "BH"

        @JvmField var MPBo: String = "ZM"

        @JvmField var Nxm: String = "left"

        @JvmField var OzhiFwneex: String = "Wrong type URL in call to AesGcmSivProtoSerialization.parseKey"

        @JvmField var QGzGObt: String = "Only version 0 parameters are accepted"

        /**
         * The leading space is part of the value, so the text stays separated from whatever it is
         * appended to. Trimming it would run the words together.
         */
        @JvmField var QrnUKjjBZHo: String = " expiresInSecs"

        @JvmField var SNQeKSFIFG: String = "time_interval"

        @JvmField var STKqwdmFTBcVBc: String = "gads:rtb_interstitial:use_fullscreen_monitor"

        @JvmField var TPjFzGpoGoMHa: String = "ProcessDetails(processName="

        @JvmField var UJKxzrtgYnm: String = "measurement.set_default_event_parameters.fix_app_update_logging"

        /**
         * In Kotlin source "\\t" is two characters, a backslash and then the letter t, not a tab.
         * Dropping one backslash would turn the value into a single tab character.
         */
        @JvmField var VfBfjfTETvkSIIv: String = "\\t"

        @JvmField var VwBUttx: String = ""

        @JvmField var WroNvheZR: String = "context"

        @JvmField var YKXgdd: String = "content"

        @JvmField var aazNPpHBEq: String = "zzb"

        @JvmField var bPVlzNkwar: String = "event"

        @JvmField var boFozd: String = "}"

        @JvmField var dFgoCE: String = "width"

        @JvmField var dUdVMK: String = "DefaultAudioSink"

        @JvmField var eSqwAfXQi: String = "Cannot call then() if result was canceled."

        @JvmField var forKsJ: String = "Failed to list secondary dex dir content ("

        @JvmField var hfGBMj: String = "provider"

        @JvmField var jULLdl: String = "Received GMSG: "

        @JvmField var jhK: String = "underline"

        @JvmField var kqwFCmYQHaDLGal: String = "listener"

        /**
         * Format string with two %s slots. String.format with fewer than two arguments throws
         * MissingFormatArgumentException.
         */
        @JvmField var kyKlhqcatfAbZkv: String = "DefaultAudioSink accessed on multiple threads: %s and %s"

        @JvmField var mdUp: String = "overrideTheme"

        @JvmField var nwvY: String = "publisherProvidedId"

        @JvmField var qEkRmu: String = "add_payment_info"

        @JvmField var qbFvnMkwrM: String = ""

        @JvmField var qrsuvxencV: String = "id"

        @JvmField var quewjctTCE: String = "com.google.common.util.concurrent.AbstractFutureState"

        @JvmField var rXsM: String = "gads:adoverlay:b68684796:targeting_sdk:lower_bound"

        @JvmField var ryHqGS: String = "ALTER TABLE events ADD COLUMN pseudonymous_id TEXT"

        @JvmField var sQEkIAHeTUkdJHn: String = "subs"

        @JvmField var sWtJadANvGgyMp: String = "ProductDetailsParams cannot be null."

        @JvmField var sbmthfgGkrca: String = "Loaded invalid blob type value, ignoring it"

        @JvmField var tZYTuxwmsLdUosL: String = ""

        @JvmField var tpQbjoyEgKIcKpw: String = "latencyMillis"

        @JvmField var uDXfifpiUEkgOnC: String = "B3EEABB8EE11C2BE770B684D95219ECB"

        @JvmField var uFZIuv: String = " does not fully implement ViewParent"

        @JvmField var uHD: String = "null cannot be cast to non-null type android.graphics.Typeface"

        @JvmField var uYSDMjvKPO: String = "Null location redirect"

        @JvmField var wxZETdbPXT: String = "zPJzhz1QtGvdwoq8b/etTeYWv9LDeLRPadnOSNl7lohby1/0Z3YfZB4nvs0ev2QM"

        @JvmField var yyYmyf: String = "arguments"
    }
}
