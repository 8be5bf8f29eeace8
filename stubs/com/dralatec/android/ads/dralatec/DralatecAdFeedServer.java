/*
 * Stand-in for the house-ad feed server (the real one can't be had): a small HTTP server on
 * 127.0.0.1 that serves the files it is given (the ad list JSON and the ad images) by path, and
 * answers 404 for anything else. Tests and tries point remote config's ads_dralatec_url at
 * getUrl("/<list>.json"). It stops by itself after the given lifetime, or on close().
 */
package com.dralatec.android.ads.dralatec;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DralatecAdFeedServer implements Closeable {
    private final ServerSocket mSocket;
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();

    public DralatecAdFeedServer(final long lifetimeMillis) throws IOException {
        mSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + lifetimeMillis;
                try {
                    while (System.currentTimeMillis() < end) {
                        mSocket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                        try (Socket client = mSocket.accept()) {
                            answer(client);
                        } catch (java.net.SocketTimeoutException e) {
                            // Lifetime over.
                        }
                    }
                } catch (IOException e) {
                    // Closed.
                }
                close();
            }
        }, "DralatecAdFeedServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** Serves content under path (e.g. "/ads.json") from now on. */
    public void put(String path, byte[] content) {
        mFiles.put(path, content);
    }

    public String getUrl(String path) {
        return "http://127.0.0.1:" + mSocket.getLocalPort() + path;
    }

    private void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String[] request = String.valueOf(in.readLine()).split(" ");
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            // Headers are not needed.
        }
        byte[] content = request.length > 1 ? mFiles.get(request[1]) : null;
        String status = content != null ? "200 OK" : "404 Not Found";
        if (content == null) {
            content = new byte[0];
        }
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.0 " + status + "\r\nContent-Length: " + content.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(content);
        out.flush();
    }

    @Override
    public void close() {
        try {
            mSocket.close();
        } catch (IOException e) {
            // Already closed.
        }
    }
}
