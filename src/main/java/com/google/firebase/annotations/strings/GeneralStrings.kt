/*
 * Holds a flat set of string constants as fields of a companion object. Because every field
 * carries @JvmField, Java code reads each one as a plain static field with no getter. Each field
 * starts at its initializer and keeps whatever text was last assigned to it. Any caller that
 * copies a value into its own variable keeps the old text after a later reassignment. Nothing in
 * this file reads or writes these fields itself.
 */
package com.google.firebase.annotations.strings

/**
 * These are also public static mutable fields, so their values can change at run time. Some fields
 * hold equal text: "}" in closeBrace and rightBrace, and "time" in timeKey and timeLabel. They are
 * still separate fields, so reassigning one leaves the other unchanged.
 */
class GeneralStrings {
    companion object {
        @JvmField var onAppEventMessage: String = "Adapter called onAppEvent."
        @JvmField var cachingDisabledMessage: String = "Caching is disabled."
        @JvmField var timeKey: String = "time"
        @JvmField var BuHT: String = "VOVDFi9LxFQe2QWzKEnmStNUha/UwjqmQV12jeIMYds="
        @JvmField var zhXiangLanguageTag: String = "zh-xiang"
        @JvmField var billingClientTag: String = "BillingClient"
        /**
         * Dotted keys like this one are full literal strings, so a lookup that uses it matches
         * only this exact text, including every dot and letter case.
         */
        @JvmField var overlayHasResumedKey: String = "com.google.android.gms.ads.internal.overlay.hasResumed"
        @JvmField var emptyRequestIdMessage: String = "Request ID empty"
        @JvmField var elementsKey: String = "elements"
        @JvmField var googleLabel: String = "Google"
        @JvmField var p212Name: String = "p212"
        /**
         * The value uses JVM descriptor notation: three reference parameters written in L...; form
         * inside the parentheses, then the return type Ljava/lang/Object; after them, with slashes
         * in place of dots in class names.
         */
        @JvmField var compatTransactionExecuteDescriptor: String = "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
        @JvmField var LRZVIElQsfBGLKI: String = "yCCrg1bENISzqqs7fgrfIgqRoB89Hc58RpoZe38mDWknXggRGBdzPAEdsprm/nAh"
        @JvmField var consentFormResourcesErrorMessage: String = "Failed to load and cache a form due to null consent form resources."
        @JvmField var indexKey: String = "index"
        @JvmField var MQzu: String = "ffEAQyBH71yR4B2obQT/Qgb3Fo0ajWwFYmmZt2nfIS2fjNh6ir76IWAmhSUkzxpD"
        /**
         * The text ends with a space, so appending a fragment's text directly gives readable
         * output without adding a separator.
         */
        @JvmField var changeContainerIdErrorPrefix: String = "Can't change container ID of fragment "
        @JvmField var recycleIgnoredViewHolderMessage: String = "Trying to recycle an ignored view holder. You should first call stopIgnoringView(view) before calling recycle."
        @JvmField var resumeBeforeInvokeMessage: String = "call to 'resume' before 'invoke' with coroutine"
        @JvmField var nullUrlMessage: String = "url cannot be null"
        @JvmField var kotlinFloatClassName: String = "kotlin.Float"
        @JvmField var thisAngleLabel: String = "<this>"
        /**
         * The escaped \" leaves the text ending inside an open double quote, so whatever is
         * appended appears inside that quote until some later text closes it.
         */
        @JvmField var addTestDeviceHintPrefix: String = "Use new ConsentDebugSettings.Builder().addTestDeviceHashedId(\""
        @JvmField var rewardedShowAdKey: String = "adapter.rewarded.showAd"
        @JvmField var videoSpinnerFlag: String = "gads:video:spinner:enabled"
        @JvmField var zzcName: String = "zzc"
        @JvmField var VjlyllEh: String = "b8WdxwEW5LYMXGC6g6q07uNIFUV3fs77AEo1YVb/4q/M8KyV69so1cxJ+MsKyWwh"
        /**
         * Both this and encodingSeparator start with ", " and end with "=", so "x" +
         * injectionSeparator + "y" gives "x, injection=y".
         */
        @JvmField var injectionSeparator: String = ", injection="
        @JvmField var cacheHitNotifiedMessage: String = "Notification of cache hit successful."
        @JvmField var invalidAdSizeMessage: String = "Invalid request: Invalid ad size."
        @JvmField var unableToLogMessage: String = "Unable to log."
        @JvmField var audioOggMimeType: String = "audio/ogg"
        @JvmField var operationKey: String = "operation"
        @JvmField var itName: String = "it"
        @JvmField var nullPackageMessage: String = "null pkg"
        @JvmField var purposeLegitimateInterestsKey: String = "IABTCF_PurposeLegitimateInterests"
        @JvmField var publisherRestrictions1Key: String = "PublisherRestrictions1"
        @JvmField var icyPubHeader: String = "icy-pub"
        @JvmField var videoKey: String = "video"
        @JvmField var workerTaskExceptionMessage: String = "Task exception on worker thread"
        @JvmField var closeBrace: String = "}"
        @JvmField var lastBundleIndexKey: String = "last_bundle_index"
        @JvmField var media3DecoderName: String = "media3.decoder"
        @JvmField var eventKey: String = "event"
        @JvmField var serviceKey: String = "service"
        /**
         * Three %s placeholders are filled in order, so String.format(operationMaxParamsFormat,
         * "add", 2, 3) gives "add operation requires at most 2 parameters found 3"; with fewer
         * than three arguments, String.format throws.
         */
        @JvmField var operationMaxParamsFormat: String = "%s operation requires at most %s parameters found %s"
        @JvmField var floatType: String = "FLOAT"
        @JvmField var yhhjc: String = "2EDSTVCwfkpT+1duJ+umEyNIZ3jEP0NWyK78oeLPLhI="
        @JvmField var encodingSeparator: String = ", encoding="
        @JvmField var fixServiceRequestOrderingFlag: String = "measurement.id.set_default_event_parameters.fix_service_request_ordering"
        @JvmField var timeLabel: String = "time"
        @JvmField var rightBrace: String = "}"
    }
}
