package com.velrilio.capitalcertlib;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One HTTP request of the certificate library, sent on its own thread: a GET (method 0) or a POST
 * of a JSON body (method 1). The reply body is handed to the callback on that thread; a failure is
 * handed on as text starting with "E999:".
 */
public class HttpRequest {

    /** Receives the reply of a request and the serial number the request was given. */
    public interface OnDataCallBack {
        void OnCallback(long sn, String res);
    }

    private static final AtomicLong SERIAL = new AtomicLong();

    /** A root (e.g. http://127.0.0.1:8080/) that stands for the host of every address; empty keeps the address. */
    public static String serverRoot = "";
    private static final int TIMEOUT_MILLIS = 15000;

    private final String name;
    private final long sn = SERIAL.incrementAndGet();
    private String url;
    private int method;
    private String postData;
    private OnDataCallBack callBack;

    /**
     * @param name what the request is for, used in the log and as the thread's name
     */
    public HttpRequest(String name) {
        this.name = name;
    }

    /**
     * Sets the address, the method (0 GET, 1 POST) and the JSON body of a POST.
     */
    public void setURL(String url, int method, String postData) {
        this.url = serverRoot.isEmpty() ? url : url.replaceFirst("^https?://[^/]+/", serverRoot);
        this.method = method;
        this.postData = postData;
    }

    /**
     * As {@link #setURL(String, int, String)}; with encodeQuery the values of the address's query
     * are percent-encoded first, for queries built from raw text.
     */
    public void setURL(String url, int method, String postData, boolean encodeQuery) {
        setURL(encodeQuery ? encodeQuery(url) : url, method, postData);
    }

    public void setCallBackAddr(OnDataCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sends the request on a new thread.
     */
    public void start() {
        new Thread(this::send, name).start();
    }

    private void send() {
        String result;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (method == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((postData == null ? "" : postData).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                result = "E999:HTTP " + code;
            } else {
                try (InputStream in = connection.getInputStream()) {
                    result = readAll(in);
                }
            }
        } catch (Exception e) {
            Log.w("HttpRequest", name + " failed", e);
            result = "E999:" + e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (callBack != null) {
            callBack.OnCallback(sn, result);
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String encodeQuery(String url) {
        int start = url.indexOf('?');
        if (start < 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url.substring(0, start + 1));
        String[] pairs = url.substring(start + 1).split("&");
        try {
            for (int i = 0; i < pairs.length; i++) {
                int eq = pairs[i].indexOf('=');
                if (i > 0) {
                    sb.append('&');
                }
                if (eq < 0) {
                    sb.append(pairs[i]);
                } else {
                    // The value is raw text, so it is encoded as it stands.
                    String value = pairs[i].substring(eq + 1);
                    sb.append(pairs[i], 0, eq + 1).append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
