package com.google.firebase.crashlytics.txk

/**
 * These are public static mutable fields as well. ZtuqNlyiZD holds the same text as DmmLOB in
 * pSWIMIuhrfRJ, but the two are independent, and reassigning one does not affect the other.
 */
class qXbLCBMxLShO {
    companion object {
        @JvmField var ALuE: String = "Exception in resume onCancellation handler for "
        @JvmField var BfAbaVU: String = "null cannot be cast to non-null type androidx.compose.ui.modifier.ModifierLocalConsumer"
        @JvmField var JIzBTtEnEPPIkUs: String = " in numeric literal"
        @JvmField var LHYQBthidF: String = "Error reading value from SharedPreferences. Value dropped"
        /**
         * The string opens a parenthesis and ends with the "0x" prefix. The closing parenthesis is
         * not part of this value.
         */
        @JvmField var SSXqy: String = " (0x"
        @JvmField var Sbn: String = ""
        @JvmField var XUbebLwMoKRP: String = "FragmentManager"
        @JvmField var ZlgTgdOaughbUV: String = "demuxed"
        @JvmField var ZtuqNlyiZD: String = "BillingClient"
        /**
         * The value is one space, not empty, so isEmpty() returns false while isBlank() returns
         * true.
         */
        @JvmField var asUePyCCovIERjm: String = " "
        @JvmField var bGAPcL: String = "MP"
        @JvmField var chxsdNBEqTPUDW: String = "<<default account>>"
        @JvmField var deWxDwfpFImMW: String = "Context.getCacheDir() returned null"
        @JvmField var gAL: String = "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
        @JvmField var hZrhi: String = "Compatibility shadow requested but can't be drawn for all operations in this shape."
        /**
         * Three %s slots. String.format with fewer than three arguments throws
         * MissingFormatArgumentException.
         */
        @JvmField var hlpkgYmZXlYad: String = "%s (%s) must be less than size (%s)"
        @JvmField var hxpZFNXm: String = "TT"
        @JvmField var iAfZkyVXYXM: String = "Unable to parse videoMeta message."
        @JvmField var icsInIVcQECOUTd: String = "zzh"
        @JvmField var ioXGOiUbBiCT: String = "TransformedResultImpl"
        @JvmField var kmxoMSjwYePIFxs: String = "-"
        @JvmField var lkRUpxWwfH: String = "ScrollView can host only one direct child"
        @JvmField var mEMHCkIEdXIXyG: String = "gads:video_exo_player:byte_buffer_count_enabled"
        @JvmField var nOHJiFTn: String = "transport_name"
        @JvmField var nfxLtUr: String = "ALTER TABLE apps ADD COLUMN client_upload_eligibility INTEGER;"
        @JvmField var pbjlTZPUXNB: String = "socketReceiveBufferSize"
        @JvmField var pcZLJMthiq: String = "Resource is compressed: "
        @JvmField var sjMGUlkbu: String = "dev"
        @JvmField var tCnfEzUXTqkGn: String = "AdapterInitializer.updateAdapterStatus"
        @JvmField var tLX: String = "parameter"
        @JvmField var uCRoEode: String = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped"
        @JvmField var uDLnMnOkIQO: String = "Ads"
        @JvmField var uEcUqfq: String = "zzg"
        @JvmField var vCncaGOtpNqvPf: String = "NATIVE_ASSETS_LOADING_BASIC_START"
        @JvmField var vsBG: String = "[sgtm] Eligible for local service direct upload. appId"
        @JvmField var wLDCTCWcq: String = ", readable "
        @JvmField var zcGHvjbFsmOul: String = "activity"
        @JvmField var zeKBg: String = ", bottomStart = "
    }
}
