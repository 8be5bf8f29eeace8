// Stand-in for the app's notification-action server (api.example, which can't be had): a small HTTP
// server on this machine's loopback that keeps what PUT /notification uploads and serves it back on
// GET /notifications. Whoever starts it stops it; it also stops by itself after its lifetime.
package ch.quavivel.android.SleepTimer.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * An upload is one notification of an app version: the button and action chosen for it (empty
 * when the app only sent the picture for the maintainers) and the image. A fetch for an app and
 * version code answers the uploads of that app up to that version that name a button and an
 * action, newest version first, as the JSON array that SleepTimerApi parses into
 * NotificationAction[].
 */
public class SleepTimerApiServer {
    private final HttpServer mServer;
    private final Timer mLifetime = new Timer("SleepTimerApiServer lifetime", true);
    private final List<Map<String, byte[]>> mUploads = new ArrayList<>();

    public SleepTimerApiServer(long lifetimeMillis) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/notifications", this::fetch);
        mServer.createContext("/notification", this::upload);
        mServer.start();
        mLifetime.schedule(new TimerTask() {
            @Override
            public void run() {
                stop();
            }
        }, lifetimeMillis);
    }

    /** The base address to give the app's "apiBaseUrl" setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public synchronized int getUploadCount() {
        return mUploads.size();
    }

    public void stop() {
        mLifetime.cancel();
        mServer.stop(0);
    }

    private void fetch(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod()) || !"/notifications".equals(exchange.getRequestURI().getPath())) {
            answer(exchange, 404, null);
            return;
        }
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        int versionCode;
        try {
            versionCode = Integer.parseInt(query.get("versioncode"));
        } catch (NumberFormatException e) {
            answer(exchange, 400, null);
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        synchronized (this) {
            // Newest upload first, so for one version the last choice comes before older ones.
            for (int i = mUploads.size() - 1; i >= 0; i--) {
                JsonObject action = toJson(mUploads.get(i));
                if (action.get("applicationId").getAsString().equals(query.get("applicationid"))
                        && action.get("versionCode").getAsInt() <= versionCode
                        && !action.get("button").getAsString().isEmpty()
                        && !action.get("action").getAsString().isEmpty()) {
                    found.add(action);
                }
            }
        }
        found.sort((a, b) -> b.get("versionCode").getAsInt() - a.get("versionCode").getAsInt());
        JsonArray array = new JsonArray();
        for (JsonObject action : found) {
            array.add(action);
        }
        answer(exchange, 200, array.toString());
    }

    private void upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!"PUT".equals(exchange.getRequestMethod()) || !"/notification".equals(exchange.getRequestURI().getPath())) {
            answer(exchange, 404, null);
            return;
        } else if (contentType == null || !contentType.contains("boundary=")) {
            answer(exchange, 400, null);
            return;
        }
        Map<String, byte[]> parts = parseMultipart(readAll(exchange.getRequestBody()),
                contentType.substring(contentType.indexOf("boundary=") + 9));
        for (String name : new String[] {"applicationid", "version", "versioncode", "button", "action", "image"}) {
            if (!parts.containsKey(name)) {
                answer(exchange, 400, null);
                return;
            }
        }
        JsonObject stored;
        try {
            stored = toJson(parts);
        } catch (NumberFormatException e) {
            answer(exchange, 400, null);
            return;
        }
        synchronized (this) {
            mUploads.add(parts);
        }
        answer(exchange, 200, stored.toString());
    }

    private static JsonObject toJson(Map<String, byte[]> upload) {
        JsonObject action = new JsonObject();
        action.addProperty("applicationId", text(upload, "applicationid"));
        action.addProperty("version", text(upload, "version"));
        action.addProperty("versionCode", Integer.parseInt(text(upload, "versioncode")));
        action.addProperty("button", text(upload, "button"));
        action.addProperty("action", text(upload, "action"));
        return action;
    }

    private static String text(Map<String, byte[]> upload, String name) {
        return new String(upload.get(name), StandardCharsets.UTF_8);
    }

    /** The parts of a multipart body by their Content-Disposition name. */
    private static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps every byte to one char and back, so the image bytes survive.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headersEnd < 0 || nameStart < 0 || nameStart > headersEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
