package com.example.yxphd.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Signs and sends the API's requests. Requests run one after another, in the order sent, off the
 * main thread.
 */
public class Http {

    /**
     * One thread: requests queue and are answered in the order sent, and one slow request holds
     * back the rest.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Gson GSON = new Gson();

    /** Lower-case hex MD5 of the UTF-8 bytes of s. */
    public static String md5_encrypt(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // %02x keeps two digits and reads the byte unsigned: 10 gives "0a", -1 gives "ff";
                // "abc" gives "900150983cd24fb0d6963f7d28e17f72".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posts map as a form to url, reads the JSON reply into cls and sends it to handler as message
     * what, with the bean as obj; obj is null when the request fails or the server refuses it.
     */
    public static void post(Context context, final String url, final Map<String, Object> map, final Handler handler,
                            final Class<?> cls, final int what) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object bean = null;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        // Pairs join in the map's iteration order, e.g. page "1" and product_id
                        // "7" give "page=1&product_id=7"; a null value is sent as "null".
                        body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Each limit is 10 s; with one thread, a dead server holds back every later
                    // request.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    // Any other status leaves bean null.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                            bean = GSON.fromJson(in, cls);
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    Log.w("Http", url, e);
                }
                // Sent after success and failure alike, so every post yields exactly one message.
                handler.sendMessage(handler.obtainMessage(what, bean));
            }
        });
    }
}
