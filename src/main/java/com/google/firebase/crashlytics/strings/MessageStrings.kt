/*
 * Holds another set of message, tag, key and query strings as static fields that Java can reach
 * through @JvmField. Each field can be reassigned at run time. Many values are fragments meant for
 * concatenation or String.format rather than whole messages.
 */
package com.google.firebase.crashlytics.strings

/**
 * These are public static mutable fields as well. billingClientTag holds the same text as
 * billingClientTag in GeneralStrings, but the two are independent, and reassigning one does not
 * affect the other.
 */
class MessageStrings {
    companion object {
        @JvmField var resumeCancellationErrorPrefix: String = "Exception in resume onCancellation handler for "
        @JvmField var modifierLocalConsumerCastError: String = "null cannot be cast to non-null type androidx.compose.ui.modifier.ModifierLocalConsumer"
        /**
         * The leading space lets this be appended directly after a value, for example "12x" +
         * numericLiteralSuffix gives "12x in numeric literal".
         */
        @JvmField var numericLiteralSuffix: String = " in numeric literal"
        @JvmField var sharedPreferencesReadErrorMessage: String = "Error reading value from SharedPreferences. Value dropped"
        /**
         * The text opens a parenthesis but does not close it, so "code" + hexCodePrefix + "1F" +
         * ")" gives "code (0x1F)", and the caller must add the closing ")".
         */
        @JvmField var hexCodePrefix: String = " (0x"
        @JvmField var emptyString: String = ""
        @JvmField var fragmentManagerTag: String = "FragmentManager"
        @JvmField var demuxedLabel: String = "demuxed"
        @JvmField var billingClientTag: String = "BillingClient"
        @JvmField var singleSpace: String = " "
        @JvmField var mpCode: String = "MP"
        @JvmField var defaultAccountName: String = "<<default account>>"
        @JvmField var nullCacheDirMessage: String = "Context.getCacheDir() returned null"
        @JvmField var dataStoreBugMessage: String = "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
        @JvmField var compatShadowMessage: String = "Compatibility shadow requested but can't be drawn for all operations in this shape."
        /**
         * String.format(indexLessThanSizeFormat, "index", 5, 3) gives "index (5) must be less than
         * size (3)", with the three arguments taken in that order.
         */
        @JvmField var indexLessThanSizeFormat: String = "%s (%s) must be less than size (%s)"
        @JvmField var ttCode: String = "TT"
        @JvmField var videoMetaParseErrorMessage: String = "Unable to parse videoMeta message."
        @JvmField var zzhName: String = "zzh"
        @JvmField var transformedResultImplTag: String = "TransformedResultImpl"
        @JvmField var hyphenSeparator: String = "-"
        @JvmField var scrollViewOneChildMessage: String = "ScrollView can host only one direct child"
        @JvmField var exoPlayerByteBufferCountFlag: String = "gads:video_exo_player:byte_buffer_count_enabled"
        @JvmField var transportNameKey: String = "transport_name"
        /**
         * The added column is a nullable INTEGER, so existing rows read NULL in it. In SQLite,
         * running this statement a second time on the same table fails because the column already
         * exists.
         */
        @JvmField var alterAppsAddClientUploadEligibilitySql: String = "ALTER TABLE apps ADD COLUMN client_upload_eligibility INTEGER;"
        @JvmField var socketReceiveBufferSizeKey: String = "socketReceiveBufferSize"
        @JvmField var resourceCompressedPrefix: String = "Resource is compressed: "
        @JvmField var devLabel: String = "dev"
        @JvmField var updateAdapterStatusName: String = "AdapterInitializer.updateAdapterStatus"
        @JvmField var parameterKey: String = "parameter"
        /**
         * Columns come back in the order log_source, reason, events_dropped_count, so cursor
         * indices 0, 1 and 2 map to them in that order.
         */
        @JvmField var selectDroppedEventsQuery: String = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped"
        @JvmField var adsTag: String = "Ads"
        @JvmField var zzgName: String = "zzg"
        @JvmField var nativeAssetsLoadingStartEvent: String = "NATIVE_ASSETS_LOADING_BASIC_START"
        /**
         * The text ends with "appId" and no trailing separator, so appended text follows it
         * directly.
         */
        @JvmField var sgtmDirectUploadMessage: String = "[sgtm] Eligible for local service direct upload. appId"
        @JvmField var readableSeparator: String = ", readable "
        @JvmField var activityKey: String = "activity"
        /**
         * Unlike the ", x=" separators, this one puts spaces around the equals sign, so "a" +
         * bottomStartSeparator + "4" gives "a, bottomStart = 4".
         */
        @JvmField var bottomStartSeparator: String = ", bottomStart = "
    }
}
