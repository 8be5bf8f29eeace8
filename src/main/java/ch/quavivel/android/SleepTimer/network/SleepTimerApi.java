/*
 * Talks to a remote notification service through a Volley request queue. getNotifications puts the
 * application id and version data into a query URL and hands the parsed NotificationAction array
 * to the caller's listener; postNotification sends the same identifying fields plus a JPEG image
 * as a multipart PUT. Both read the base URL from shared preferences on each call, return at once,
 * and report results only through the listener callbacks.
 */
package ch.quavivel.android.SleepTimer.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import ch.quavivel.android.SleepTimer.model.NotificationAction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.squareup.mimecraft.Multipart;
import com.squareup.mimecraft.Part;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SleepTimerApi {

    private static final String API_HOST = "api.example";
    /**
     * The setting "apiBaseUrl" points the app at another server than https://api.example.
     */
    private static final String PREFERENCE_KEY_API_BASE_URL = "apiBaseUrl";
    /**
     * Placeholders are filled in order: base URL, application id, version name, version code; all
     * but the base URL are URL-encoded first.
     */
    private static final String NOTIFICATIONS_ENDPOINT =
            "%s/notifications?applicationid=%s&version=%s&versioncode=%s";
    private static final String UPLOAD_ENDPOINT =
            "%s/notification";

    private final RequestQueue mRequestQueue;
    private final SharedPreferences mPreferences;

    /**
     * Each instance creates its own request queue and reads the default shared preferences of the
     * given context.
     */
    public SleepTimerApi(Context ctx) {
        mRequestQueue = Volley.newRequestQueue(ctx);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * Read on every request, so a changed setting applies to the next call; endpoints add their
     * own leading slash, so a stored value ending in a slash yields a double slash.
     */
    private String getBaseUrl() {
        return mPreferences.getString(PREFERENCE_KEY_API_BASE_URL, "https://" + API_HOST);
    }

    public void getNotifications(
            String applicationId,
            PackageInfo packageInfo,
            final Response.Listener<NotificationAction[]> listener,
            Response.ErrorListener errorListener) {

        // Missing input ends the call silently: neither listener is invoked and no request is
        // queued.
        if (packageInfo == null || packageInfo.versionName == null || applicationId == null) {
            return;
        }

        try {
            // Encoding keeps the query well formed, e.g. a version name of 1.2 beta becomes
            // 1.2+beta.
            String applicationIdEnc = URLEncoder.encode(applicationId, "UTF-8");
            String version = URLEncoder.encode(packageInfo.versionName, "UTF-8");
            String versionCode = URLEncoder.encode(String.valueOf(packageInfo.versionCode), "UTF-8");
            final String url = String.format(
                    NOTIFICATIONS_ENDPOINT,
                    getBaseUrl(),
                    applicationIdEnc,
                    version,
                    versionCode);
            GsonRequest<NotificationAction[]> request = new GsonRequest<NotificationAction[]>(
                    url,
                    NotificationAction[].class,
                    null,
                    new Response.Listener<NotificationAction[]>() {
                        @Override
                        public void onResponse(NotificationAction[] response) {
                            // Forwards only when a listener was supplied, so callers may pass null
                            // to ignore the result.
                            if (listener != null) {
                                listener.onResponse(response);
                            }
                        }
                    },
                    errorListener);
            mRequestQueue.add(request);

        } catch (UnsupportedEncodingException e) {
            // The encoding failure is wrapped in a VolleyError so it arrives through the same
            // callback as network errors; nothing is queued in this case.
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
    }

    public void postNotification(
            String applicationId,
            PackageInfo packageInfo,
            String button,
            String action,
            Bitmap detailImage,
            final Response.Listener<JsonObject> listener,
            Response.ErrorListener errorListener) {

        if (packageInfo == null) {
            return;
        }

        // The image is compressed to JPEG at quality 80 entirely in memory, and the resulting
        // bytes become the body of the image part.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        detailImage.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] data = baos.toByteArray();

        // Six form-data parts are sent in this order; a null button or action is sent as an empty
        // string rather than left out.
        Multipart multiPart = new Multipart.Builder()
                .addPart(new Part.Builder()
                        .contentDisposition("form-data; name=\"applicationid\"")
                        .body(applicationId)
                        .build())
                .addPart(new Part.Builder()
                        .contentDisposition("form-data; name=\"version\"")
                        .body(packageInfo.versionName)
                        .build())
                .addPart(new Part.Builder()
                        .contentDisposition("form-data; name=\"versioncode\"")
                        .body(String.valueOf(packageInfo.versionCode))
                        .build())
                .addPart(new Part.Builder()
                        .contentDisposition("form-data; name=\"button\"")
                        .body(button == null ? "" : button)
                        .build())
                .addPart(new Part.Builder()
                        .contentDisposition("form-data; name=\"action\"")
                        .body(action == null ? "" : action)
                        .build())
                .addPart(new Part.Builder()
                        .contentDisposition("form-data; name=\"image\"; filename=\"image.png\"")
                        .contentType("image/jpg")
                        .contentEncoding("binary")
                        .body(data)
                        .build())
                .build();

        MultipartRequest request = new MultipartRequest<JsonObject>(
                Request.Method.PUT,
                String.format(UPLOAD_ENDPOINT, getBaseUrl()),
                JsonObject.class,
                null,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                },
                errorListener);
        // The body is attached before the request is enqueued, since the queue may dispatch it on
        // a worker thread right away.
        request.setMultipartBody(multiPart);

        mRequestQueue.add(request);
    }
}
