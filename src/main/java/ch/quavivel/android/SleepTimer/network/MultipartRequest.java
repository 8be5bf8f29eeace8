package ch.quavivel.android.SleepTimer.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.squareup.mimecraft.Multipart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * GsonRequest that sends a mimecraft multipart body. The body is set after construction and must
 * be set before the request is queued.
 */
public class MultipartRequest<T> extends GsonRequest<T> {

    private Multipart mMultipart;

    public MultipartRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, headers, listener, errorListener);
    }

    public void setMultipartBody(Multipart multipart) {
        mMultipart = multipart;
    }

    /**
     * The multipart's own Content-Type, which carries the boundary.
     */
    @Override
    public String getBodyContentType() {
        return mMultipart.getHeaders().get("Content-Type");
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            mMultipart.writeBodyTo(out);
        } catch (IOException e) {
            throw new AuthFailureError("Could not write the multipart body", e);
        }
        return out.toByteArray();
    }
}
