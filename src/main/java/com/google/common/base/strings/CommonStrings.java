/*
 * Gathers unrelated string constants as public static, non-final fields: event suffixes,
 * separators, keys, labels, format strings and error messages. The class holds no logic. Values
 * are used by referring to the fields, and reassigning one changes it for all later readers.
 */
package com.google.common.base.strings;

/**
 * Shared string constants.
 */
public class CommonStrings {
    public static String etEventSuffix = "_et";
    public static String toWindowInsetsCompatLabel = "toWindowInsetsCompat(insets)";
    public static String experimentIdsSeparator = ", experimentIds=";
    public static String ac3Extension = ".ac3";
    public static String commaSeparator = ",";
    public static String cmpEventSuffix = "_cmp";
    public static String processDataClassName = "com.google.firebase.sessions.ProcessData";
    /**
     * Same text as zzaAltTag; each field can be reassigned separately.
     */
    public static String zzaTag = "zza";
    public static String emptyText = "";
    public static String sessionGeneratorKey = "sessionGenerator";
    public static String assSubtitleCodec = "S_TEXT/ASS";
    public static String getOrElseLabel = "getOrElse(...)";
    public static String phoneLabel = "Phone";

    public static String unexpectedTokenMessage = "Unexpected token: ";
    public static String bindingKey = "binding";
    public static String negativeEmbeddedSizeMessage = "CodedInputStream encountered an embedded string or message which claimed to have negative size.";
    /**
     * Spaces on both sides let it sit between two operands, as in "count >= 3".
     */
    public static String greaterEqualOperator = " >= ";
    public static String indexKey = "index";
    public static String sourcePrefix = "source=";
    /**
     * Contains a real newline after the brace, so text built from it continues on the next line.
     */
    public static String expressionListOpen = "expression_list {\n";
    public static String omidDisplayExperimentLabel = "omid native display exp";
    public static String flagsNotInitializedMessage = "Flags.initialize() was not called!";
    public static String includeInstantiationFailureFlag = "gads:include_failure_to_instantiate_adapter:enabled";
    public static String zzaAltTag = "zza";
    public static String appOpenShowAdKey = "adapter.appOpen.showAd";
    public static String dalvikLabel = "Dalvik";
    public static String missingBillingResponseCodeMessage = "getLaunchBillingFlowSubResponseCodeFromBundle() got null response code, assuming OK";
    /**
     * Pairs with closeBracketOpenAngle below: "[" + "a" + "] <" yields "[a] <".
     */
    public static String openBracket = "[";
    public static String commaSpace = ", ";
    public static String enabledKey = "enabled";
    public static String unlock2Key = "unlock2";
    public static String spaceOpenBracket = " [";

    public static String resolutionRequiredCode = "RESOLUTION_REQUIRED";
    public static String notAllowedMessage = "Not allowed.";
    public static String llEventSuffix = "_ll";
    public static String fontFamilyAttr = "font-family";
    public static String scopedProviderRecursionMessage = "Scoped provider was invoked recursively returning different results: ";
    public static String xmlPullParserFactoryErrorMessage = "Couldn't create XmlPullParserFactory instance";
    public static String impressionOwnerNoneMessage = "Impression owner is none";
    public static String emptyValue = "";
    /**
     * Holds the same text as ConstantStrings.fragmentManagerTag; the two are separate fields, so
     * editing one leaves the other unchanged.
     */
    public static String fragmentManagerLabel = "FragmentManager";
    public static String initKey = "init";
    /**
     * Ends with a colon and no trailing space, so appended property names need their own leading
     * separator.
     */
    public static String missingRequiredPropertiesMessage = "Missing required properties:";
    public static String acceptHeader = "Accept";
    public static String consentStatusKey = "consent_status";
    public static String pb2670mModel = "PB2-670M";
    /**
     * One %s placeholder for String.format: the argument "upload" gives "Handing delay met for
     * upload".
     */
    public static String handingDelayMetFormat = "Handing delay met for %s";
    public static String invalidWireTypeMessage = "Protocol message tag had invalid wire type.";
    public static String closeBracketOpenAngle = "] <";
    public static String cacheQueueTakeName = "cache-queue-take";


}
