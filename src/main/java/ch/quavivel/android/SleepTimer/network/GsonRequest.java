/*
 * Turns a Volley response body into a typed object. parseNetworkResponse decodes the bytes with
 * the charset named in the headers and parses them with Gson. Volley then hands a success to
 * deliverResponse and a ParseError to the error listener.
 */
package ch.quavivel.android.SleepTimer.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request whose JSON answer is parsed with Gson into the given class (an array class works
 * for a JSON array). The constructor without a method makes a GET.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * Default Gson settings, so JSON keys must match the field names of mClazz.
     */
    private final Gson mGson = new Gson();
    private final Class<T> mClazz;
    private final Map<String, String> mHeaders;
    private final Response.Listener<T> mListener;

    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, headers, listener, errorListener);
    }

    /**
     * Protected, so subclasses such as MultipartRequest and this package can choose a method other
     * than GET.
     */
    protected GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        mHeaders = headers;
        mListener = listener;
    }

    /**
     * A null header map sends Volley's default headers.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Without a charset in Content-Type, parseCharset returns Volley's default.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // An empty body makes fromJson return null, which is still delivered as a success.
            return Response.success(mGson.fromJson(json, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // The headers named a charset the JVM does not support.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            // Malformed JSON or JSON that does not fit mClazz; the success listener is not called.
            return Response.error(new ParseError(e));
        }
    }
}
