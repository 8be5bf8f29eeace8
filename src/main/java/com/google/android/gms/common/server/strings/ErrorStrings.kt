/*
 * Stores unrelated message, flag, query and key strings as @JvmField vars on a singleton, so Java
 * code reads them as public static fields. Since each one is a var, reassigning it changes the
 * value for every later reader. No method here uses them.
 */
package com.google.android.gms.common.server.strings

/**
 * A collection of strings.
 */
object ErrorStrings {
    @JvmField
    var certsRequired =
        "Either orderedTestCerts or orderedProdCerts must have at least one cert"

    @JvmField
    var spannedCastError = "null cannot be cast to non-null type android.text.Spanned"

    @JvmField
    var connectionClosed = "connection is closed"

    @JvmField
    var clat = "clat"

    @JvmField
    var insertPreferenceQuery = "INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)"

    @JvmField
    var dtsHdAudioMime = "audio/vnd.dts.hd"

    @JvmField
    var length = "length"

    @JvmField
    var press3 = "press3"

    @JvmField
    var decoder = "decoder"

    @JvmField
    var ev = "_ev"

    @JvmField
    var somethingWentWrong = "Something went wrong"

    @JvmField
    var serializer = "serializer"

    /**
     * Starts with a comma and ends with a colon, so it reads correctly only between preceding text
     * and a size value that follows it.
     */
    @JvmField
    var sizeLabel = ", Size:"

    @JvmField
    var remoteCallError = "#007 Could not call remote method."

    @JvmField
    var mobileAdsAlreadyInitialized = "Mobile ads is initialized already."

    @JvmField
    var googlebot = "googlebot"

    @JvmField
    var sealed = "SEALED"

    @JvmField
    var defaultDateTypeAdapter = "DefaultDateTypeAdapter("

    /**
     * Ends with a colon and a space so the rejected value can be appended.
     */
    @JvmField
    var invalidUnderAgeOfConsentTag = "Invalid value passed to setTagForUnderAgeOfConsent: "

    @JvmField
    var quote = "'"

    /**
     * Ends with a colon and a space so the component's name can follow it.
     */
    @JvmField
    var componentNotInitialized = "Component not initialized: "

    @JvmField
    var gbidTypeTwoFlag = "gads:gbid_type_two_serving:enabled"

    @JvmField
    var mainThreadDeadlockWarning = "Calling this from your main thread can lead to deadlock"

    @JvmField
    var pi = "_pi"

    /**
     * Has one positional parameter: the work_spec_id whose progress rows are deleted.
     */
    @JvmField
    var deleteWorkProgressQuery = "DELETE from WorkProgress where work_spec_id=?"

    /**
     * The backslash escapes the dollar sign, so the value ends in the literal text $volatile.
     */
    @JvmField
    var controlStateVolatile = "controlState\$volatile"

    @JvmField
    var smallestAngleChangeRadians =
        " mSmallestAngleChangeRadians="

    @JvmField
    var legacyUserPropertiesError =
        "(legacy) Failed to get user properties; not connected to service"

    @JvmField
    var noFirebaseClassFound = "No Firebase class found. "

    @JvmField
    var create = "create"

    @JvmField
    var openDebugMenuError = "Unable to open debug menu."

    @JvmField
    var nativeCustomTemplateAdClassName =
        "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd"

    @JvmField
    var readOnlyCollectionMessage = "Operation is not supported for read-only collection"

    @JvmField
    var aDts = "A_DTS"

    @JvmField
    var horizontalDimension = "HORIZONTAL_DIMENSION"

    @JvmField
    var zzdName = "zzd"

    @JvmField
    var longReturnError = "Error returning long value to wrapper"

    @JvmField
    var mobileAdsInitializeRequired = "MobileAds.initialize() must be called prior to enable/disable the publisher first-party ID."

    /**
     * Three %s slots filled in order. For example, "add", 2 and 3 give "add operation requires 2
     * parameters found 3".
     */
    @JvmField
    var operationParamsFormat = "%s operation requires %s parameters found %s"

    @JvmField
    var rawEvents = "raw_events"

    @JvmField
    var success = "SUCCESS"

    @JvmField
    var sigLatGrp = "sig_lat_grp"

    @JvmField
    var floatListPacked = "FLOAT_LIST_PACKED"

    @JvmField
    var firebaseRemoteConfig = "FirebaseRemoteConfig"

    @JvmField
    var attkid = "attkid"

    @JvmField
    var savedStateVmTag = "androidx.lifecycle.savedstate.vm.tag"

    @JvmField
    var setTimestamp = "set_timestamp"

    /**
     * Starts with a space so it can be appended to a name. For example, "x" becomes "x has not
     * been initialized".
     */
    @JvmField
    var notInitializedSuffix = " has not been initialized"

    @JvmField
    var extractionRequired = "Detected that extraction must be performed."
}
