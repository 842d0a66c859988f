// Stand-in for the gm88 aggregator core (com.gm88.gmcore / gmutils, a host program with no public artifact): only the members the adapter com.gm88.thirdskeleton calls.
package com.gm88.gmutils.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Form POST on a background thread; the body of the answer (null on failure) is given on the main
 * thread.
 */
public class HttpInvoker {

    public interface OnResponsetListener {
        void OnResponse(String response);
    }

    public void postAsync(final String url, final Map<String, String> params, final OnResponsetListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = post(url, params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.OnResponse(response);
                        }
                    }
                });
            }
        }, "gm88-http").start();
    }

    private static String post(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            String body = com.gm88.gmutils.UCommUtil.buildUrl("", params);
            body = body.startsWith("?") ? body.substring(1) : body;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
