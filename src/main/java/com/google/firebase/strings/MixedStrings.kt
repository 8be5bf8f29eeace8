/*
 * Keeps text values such as keys, flags, message texts, class names and a date pattern as fields
 * of a companion object. Each field is a @JvmField var String, so Java code reads and writes it as
 * a static field of MixedStrings without going through Companion. Every field is mutable, so a
 * reassignment anywhere is seen by each later reader. Nothing here enforces an order of reads or
 * writes.
 */
package com.google.firebase.strings

class MixedStrings {
    companion object {
        /**
         * Uppercase, unlike leftValue below. String.equals is case-sensitive, so the two values do
         * not match each other.
         */
        @JvmField var leftEnumName: String = "LEFT"

        @JvmField var decoderPropsKey: String = "decoderProps"

        /**
         * In the date pattern, MMM is the short month name for the formatter's locale, d is the
         * day with no leading zero and yyyy is the four-digit year. The comma and the space are
         * literal text.
         */
        @JvmField var mediumDatePattern: String = "MMM d, yyyy"

        @JvmField var rtbInterstitialCallbackClassName: String = "com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback"

        /**
         * There is no space after the comma, so joining a and b with it gives a,b.
         */
        @JvmField var commaSeparator: String = ","

        @JvmField var systemPropertiesErrorMessage: String = "SystemProperties.get() threw an exception"

        /**
         * Ends right after color= with no closing parenthesis, so the appended text must carry
         * both the value and the closing parenthesis.
         */
        @JvmField var rippleConfigurationPrefix: String = "RippleConfiguration(color="

        @JvmField var bhCode: String = "BH"

        @JvmField var zmCode: String = "ZM"

        @JvmField var leftValue: String = "left"

        @JvmField var wrongTypeUrlMessage: String = "Wrong type URL in call to AesGcmSivProtoSerialization.parseKey"

        @JvmField var onlyVersionZeroMessage: String = "Only version 0 parameters are accepted"

        /**
         * The leading space is part of the value, so the text stays separated from whatever it is
         * appended to. Trimming it would run the words together.
         */
        @JvmField var expiresInSecsSuffix: String = " expiresInSecs"

        @JvmField var timeIntervalKey: String = "time_interval"

        @JvmField var rtbInterstitialFullscreenMonitorFlag: String = "gads:rtb_interstitial:use_fullscreen_monitor"

        /**
         * Has the same shape as rippleConfigurationPrefix: the value and the closing parenthesis
         * come from whatever is appended.
         */
        @JvmField var processDetailsPrefix: String = "ProcessDetails(processName="

        @JvmField var fixAppUpdateLoggingFlag: String = "measurement.set_default_event_parameters.fix_app_update_logging"

        /**
         * In Kotlin source "\\t" is two characters, a backslash and then the letter t, not a tab.
         * Dropping one backslash would turn the value into a single tab character.
         */
        @JvmField var escapedTab: String = "\\t"

        @JvmField var emptyString: String = ""

        @JvmField var contextKey: String = "context"

        @JvmField var contentKey: String = "content"

        @JvmField var zzbName: String = "zzb"

        @JvmField var eventKey: String = "event"

        @JvmField var closeBrace: String = "}"

        @JvmField var widthKey: String = "width"

        @JvmField var defaultAudioSinkTag: String = "DefaultAudioSink"

        @JvmField var thenAfterCancelMessage: String = "Cannot call then() if result was canceled."

        /**
         * Ends on an open parenthesis that the appended text must close.
         */
        @JvmField var secondaryDexListErrorPrefix: String = "Failed to list secondary dex dir content ("

        @JvmField var providerKey: String = "provider"

        /**
         * The trailing space keeps the appended message apart from the colon.
         */
        @JvmField var receivedGmsgPrefix: String = "Received GMSG: "

        @JvmField var underlineName: String = "underline"

        @JvmField var listenerKey: String = "listener"

        /**
         * Format string with two %s slots. String.format with fewer than two arguments throws
         * MissingFormatArgumentException.
         */
        @JvmField var audioSinkThreadsFormat: String = "DefaultAudioSink accessed on multiple threads: %s and %s"

        @JvmField var overrideThemeKey: String = "overrideTheme"

        @JvmField var publisherProvidedIdKey: String = "publisherProvidedId"

        @JvmField var addPaymentInfoEvent: String = "add_payment_info"

        @JvmField var emptyText: String = ""

        @JvmField var idKey: String = "id"

        @JvmField var abstractFutureStateClassName: String = "com.google.common.util.concurrent.AbstractFutureState"

        @JvmField var adOverlayTargetingSdkLowerBoundFlag: String = "gads:adoverlay:b68684796:targeting_sdk:lower_bound"

        /**
         * This is a complete SQL statement. In SQLite, adding a column that already exists fails
         * with an error, so running it twice on the same table throws.
         */
        @JvmField var alterEventsAddPseudonymousIdSql: String = "ALTER TABLE events ADD COLUMN pseudonymous_id TEXT"

        @JvmField var subsProductType: String = "subs"

        @JvmField var nullProductDetailsParamsMessage: String = "ProductDetailsParams cannot be null."

        @JvmField var invalidBlobTypeMessage: String = "Loaded invalid blob type value, ignoring it"

        @JvmField var emptyValue: String = ""

        @JvmField var latencyMillisKey: String = "latencyMillis"

        @JvmField var uDXfifpiUEkgOnC: String = "B3EEABB8EE11C2BE770B684D95219ECB"

        /**
         * The leading space lets a class name go straight in front of this text.
         */
        @JvmField var viewParentNotImplementedSuffix: String = " does not fully implement ViewParent"

        @JvmField var typefaceCastError: String = "null cannot be cast to non-null type android.graphics.Typeface"

        @JvmField var nullLocationRedirectMessage: String = "Null location redirect"

        @JvmField var wxZETdbPXT: String = "zPJzhz1QtGvdwoq8b/etTeYWv9LDeLRPadnOSNl7lohby1/0Z3YfZB4nvs0ev2QM"

        @JvmField var argumentsKey: String = "arguments"
    }
}
