/*
 * Holds text values as mutable static fields on one singleton, so Java callers read them directly
 * without getters and any caller can reassign them at run time. Nothing in this object joins,
 * checks or caches the values. A reassignment is seen by every later read of that field, and the
 * object is initialised when it is first used.
 */
package kotlin.jvm.internal.strings

/** String constants. */
object MixedStrings {
    @JvmField var skuSerializedDocidListKey: String = "SKU_SERIALIZED_DOCID_LIST"
    @JvmField var BmbLPgFXP: String = "0k0HoJtCvAtrnTz0UbiSqrs0BGKzSTMoo+ZxCfyJrLcMn8tbsvf/NG2/ui2bKbWP"
    @JvmField var readOnlyCollectionMessage: String = "Operation is not supported for read-only collection"
    /**
     * Begins with a comma and a space so it can follow an earlier part of a joined description:
     * "a=1" + this + "2" gives "a=1, c=2".
     */
    @JvmField var cSeparator: String = ", c="
    @JvmField var idempotentName: String = "idempotent"
    @JvmField var errKey: String = "_err"
    @JvmField var clientTelemetryServiceName: String = "com.google.android.gms.common.internal.service.IClientTelemetryService"
    @JvmField var dataHolderTag: String = "DataHolder"
    @JvmField var taxKey: String = "tax"
    @JvmField var updateTouchNativeImageWebviewKey: String = "gads:update_touch_native_image_webview"
    @JvmField var effectiveDirectAddressKey: String = "effectiveDirectAddress"
    /**
     * The spaces on both sides keep the value appended after it apart from the text before it.
     */
    @JvmField var durationSeparator: String = " duration: "
    /**
     * Contains no closing '>', so text appended after it stays inside the open angle bracket
     * unless the caller adds one.
     */
    @JvmField var supplierReturnedPrefix: String = "<supplier that returned "
    @JvmField var openBracket: String = "["
    @JvmField var productDataSeparator: String = ", productData="
    @JvmField var startName: String = "Start"
    @JvmField var gdprActionTypeParseErrorMessage: String = "Failed to parse contentads.contributor.direct.serving.appswitchboard.proto.ApplicationGdprResponse.Action.ActionTypefrom: "
    @JvmField var incompleteDocumentMessage: String = "Incomplete document"
    @JvmField var emptyString: String = ""
    @JvmField var comma: String = ","
    @JvmField var renderInBrowserKey: String = "render_in_browser"
    @JvmField var dateSelectorKey: String = "DATE_SELECTOR_KEY"
    @JvmField var forestGreenName: String = "forestgreen"
    @JvmField var toJsonName: String = "toJson(...)"
    /**
     * Same text as com.squareup.otto.strings.MixedStrings.formatLabel but an independent field,
     * so an edit to one is not seen through the other.
     */
    @JvmField var formatLabel: String = "Format:"
    @JvmField var nativeEngineUrlWithProtocolKey: String = "gads:native:engine_url_with_protocol"
    @JvmField var textWildcardMimeType: String = "text/*"
    /**
     * Ends with a slash, so appending a process id gives a path such as "/proc/123".
     */
    @JvmField var procPath: String = "/proc/"
    @JvmField var internalKeysSeparator: String = ", internalKeys="
    @JvmField var dtsLosslessCodecId: String = "A_DTS/LOSSLESS"
    /**
     * Starts with a newline, so when it is appended to an earlier message it appears on a line of
     * its own.
     */
    @JvmField var seekingInaccurateMessage: String = "\nSeeking will be inaccurate."
    @JvmField var sourceKey: String = "source"
    @JvmField var serviceConnectionNotReadyName: String = "SERVICE_CONNECTION_NOT_READY"
    @JvmField var blockedAppConfigMessage: String = "Fetching config for blocked app"
    @JvmField var idKey: String = "id"
    /**
     * The leading space lets it follow a name directly: "X" + this reads "X is not supported".
     */
    @JvmField var notSupportedSuffix: String = " is not supported"
    @JvmField var eventsSuffix: String = " events"
    @JvmField var childViewTypeMessage: String = "Child views must be of type MaterialButton."
    /**
     * Unlike the comma-led separators above, this one has no leading comma or space, so the caller
     * supplies any separator before it.
     */
    @JvmField var primaryFixedSeparator: String = "primaryFixed="
    @JvmField var invalidUtf8Message: String = "Protocol message had invalid UTF-8."
    @JvmField var nlb: String = "2,8"
    @JvmField var nameKey: String = "name"
    @JvmField var requireViewName: String = "fragment.requireView()"
    @JvmField var contextName: String = "context"
    @JvmField var adInspectorClosedListenerName: String = "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener"
    @JvmField var filledName: String = "filled"
    @JvmField var enumListPackedType: String = "ENUM_LIST_PACKED"
    @JvmField var isChildViewEnabledFieldName: String = "mIsChildViewEnabled"
    @JvmField var groupIdKey: String = "group_id"
}
