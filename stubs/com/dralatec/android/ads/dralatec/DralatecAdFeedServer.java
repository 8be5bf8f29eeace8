/*
 * Stand-in for the house-ad feed server (the real one can't be had): a small HTTP server on
 * 127.0.0.1 that serves the files it is given (the ad list JSON and the ad images) by path, and
 * answers 404 for anything else. Tests and tries point remote config's ads_dralatec_url at
 * getUrl("/<list>.json"). It stops by itself after the given lifetime, or on close().
 */
package com.dralatec.android.ads.dralatec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public final class DralatecAdFeedServer implements Closeable {
    private final HttpServer mServer;
    private final Timer mLifetime = new Timer("DralatecAdFeedServer lifetime", true);
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();

    public DralatecAdFeedServer(long lifetimeMillis) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::answer);
        mServer.start();
        mLifetime.schedule(new TimerTask() {
            @Override
            public void run() {
                close();
            }
        }, lifetimeMillis);
    }

    /** Serves content under path (e.g. "/ads.json") from now on. */
    public void put(String path, byte[] content) {
        mFiles.put(path, content);
    }

    public String getUrl(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] content = mFiles.get(exchange.getRequestURI().getPath());
        exchange.sendResponseHeaders(content != null ? 200 : 404, content != null ? content.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (content != null) {
                out.write(content);
            }
        }
    }

    @Override
    public void close() {
        mLifetime.cancel();
        mServer.stop(0);
    }
}
