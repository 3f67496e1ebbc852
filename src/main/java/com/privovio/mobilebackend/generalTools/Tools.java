/*
 * Static helpers for HTTP calls that return the response body as a string, dp and pixel
 * conversion, Java serialization to a letter-only text form, GMT+8 calendars, and checks that turn
 * server JSON errors into exceptions. Every HTTP helper gets its client from getOkHttpClient and
 * runs the call synchronously through FirebasePerfOkHttpClient.execute. prepareLongPolling and
 * longPollingRequest form a pair, but the second takes only the URL from the connection the first
 * builds. serialize and deserialize are inverses built on encodeBytes and decodeBytes.
 */
package com.privovio.mobilebackend.generalTools;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.privovio.mobilebackend.GlobalInstance;
import com.privovio.mobilebackend.chipk.variable.BaseDateData;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class Tools {

    /**
     * Builds a plain GET and passes it to the Request overload, so both overloads share one
     * execution path.
     */
    public static String getWebRequest(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        return getWebRequest(request);
    }

    public static String getWebRequest(Request request) throws IOException {
        // The body is read fully whatever the HTTP status, so an error page comes back as text
        // rather than as an exception; network failures surface as IOException.
        Response response = FirebasePerfOkHttpClient.execute(getOkHttpClient().newCall(request));

        return response.body().string();
    }

    /**
     * Pairs are form-encoded in list order, and a key given twice is sent twice rather than
     * merged; an empty list posts an empty form.
     */
    public static String postWebRequest(String url, ArrayList<Pair<String, String>> postParameters) throws IOException {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Pair<String, String> e : postParameters) {
            formBuilder.add(e.first, e.second);
        }

        Request request = new Request.Builder().url(url).post(formBuilder.build()).build();
        Response response = FirebasePerfOkHttpClient.execute(getOkHttpClient().newCall(request));
        ResponseBody body = response.body();
        return body.string();
    }

    /**
     * Only configures the connection with GET, a 10 s connect timeout and Firebase Performance
     * instrumentation; nothing is sent here.
     */
    public static HttpURLConnection prepareLongPolling(String soruceUrl) throws IOException {
        URL url = new URL(soruceUrl);
        HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(10 * 1000);
        return conn;
    }

    /**
     * Takes only the URL from the connection and issues a new OkHttp GET, so the method and
     * timeout set on the connection do not carry over. A non-200 status or a missing body yields
     * an empty string, and the finally block closes the response even when reading throws.
     */
    public static String longPollingRequest(HttpURLConnection connection) throws IOException {

        StringBuilder builder = new StringBuilder();
        OkHttpClient okHttpClient = getOkHttpClient();
        Request request = new Request.Builder().get().url(connection.getURL()).build();
        Response response = null;
        try {
            response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request));
            if (response.code() == 200 && response.body() != null) {
                builder.append(response.body().string());
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return builder.toString();
    }

    /**
     * 160 dpi is Android's baseline density, so the factor is densityDpi / 160; at 480 dpi, 10 dp
     * becomes 10 * 3 = 30 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Null maps to an empty string, and deserialize maps that back to null. writeObject throws if
     * any object in the graph is not serializable.
     */
    public static String serialize(Serializable data) throws IOException {
        if (data == null) {
            return "";
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream so = new ObjectOutputStream(bo);
        so.writeObject(data);
        // Closing flushes the object stream's buffered bytes into bo, which is read on the next
        // line.
        so.close();

        return encodeBytes(bo.toByteArray());
    }

    public static Object deserialize(String data) throws IOException,
            ClassNotFoundException {
        // Expects text made by serialize; null or empty input returns null without opening any
        // stream.
        if (data == null || data.length() == 0) {
            return null;
        }
        ByteArrayInputStream bi = new ByteArrayInputStream(decodeBytes(data));
        ObjectInputStream si = new ObjectInputStream(bi);

        return si.readObject();
    }

    /**
     * Each byte becomes two letters from 'a' to 'p', high nibble first: 0x3F gives "dp", and -1
     * (0xFF) gives "pp".
     */
    public static String encodeBytes(byte[] bytes) {
        StringBuilder strBuilder = new StringBuilder();

        for (byte b : bytes) {
            // The mask is needed because >> sign-extends negative bytes; for -1, b >> 4 is still
            // -1 until & 0xF reduces it to 15.
            strBuilder.append((char) (((b >> 4) & 0xF) + ((int) 'a')));
            strBuilder.append((char) (((b) & 0xF) + ((int) 'a')));
        }

        return strBuilder.toString();
    }

    /**
     * Input must have even length and use only 'a' to 'p', as encodeBytes produces. For "pp", 15
     * << 4 = 240 narrows to -16, and += 15 then gives -1.
     */
    public static byte[] decodeBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i += 2) {

            char c = str.charAt(i);
            bytes[i / 2] = (byte) ((c - 'a') << 4);

            c = str.charAt(i + 1);
            bytes[i / 2] += (c - 'a');
        }
        return bytes;
    }

    /**
     * A GMT+8 zone ID is a fixed offset with no daylight saving; millis 0 reads back as
     * HOUR_OF_DAY 8.
     */
    public static Calendar getCalenderWithMillis(long milliSecond) {
        // All times are taken to be in the +8 timezone
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(milliSecond);
        return calendar;
    }

    public static void checkErrorMessage(JSONObject rootJson)
            throws ServerException {
        // optString returns "" when "Error" is absent, so only a non-empty value throws.
        String errorMsg = rootJson.optString("Error");
        if (!errorMsg.equals("")) {
            throw new ServerException(errorMsg);
        }
    }

    /**
     * This method checks whether a response JSON object contains an error.
     *
     * @param object the JSON object where the error possibly will be
     * @throws CertificateException thrown if the error code is 101, indicating an invalid certificate
     * @throws ServerException      thrown if the error code anything but 101
     */
    public static void checkNewErrorMessage(JSONObject object) throws ServerException, CertificateException {
        // The lowercase "error" key wins: when it is present, "Error" is never examined. A missing
        // "Code" reads as 0 and still throws ServerException, so any error object at all counts as
        // a failure.
        JSONObject errorObject = object.optJSONObject("error");
        if (errorObject != null) {
            int code = errorObject.optInt("Code");
            String message = errorObject.optString("Message");

            switch (code) {
                case 101: {
                    throw new CertificateException(message);
                }
                default: {
                    throw new ServerException(message);
                }
            }
        } else {
            errorObject = object.optJSONObject("Error");
            if (errorObject != null) {
                int code = errorObject.optInt("Code");
                String message = errorObject.optString("Message");

                switch (code) {
                    case 101: {
                        throw new CertificateException(message);
                    }
                    default: {
                        throw new ServerException(message);
                    }
                }
            }
        }
    }

    /**
     * This method checks whether a response JSON object contains an error.
     *
     * @param object the object containing the error
     * @throws CertificateException if the error code is 101
     * @throws ServerException      if the error code is neither 0 nor 101
     */
    public static void checkNewErrorMessageV2(JSONObject object) throws CertificateException, ServerException {
        // Unlike checkNewErrorMessage, the code is read at the top level, and 0, including a
        // missing "Code", means success.
        int errorCode = object.optInt("Code");
        String errorMessage = object.optString("Message");
        if (errorCode != 0) {
            if (errorCode == 101) {
                throw new CertificateException(errorMessage);
            }
            throw new ServerException(errorMessage);
        }
    }

    /**
     * Sorts in place with Collections.sort, which is stable, so items with equal dates keep their
     * order. Descending order swaps the comparator's arguments instead of negating the result.
     */
    public static <T extends BaseDateData> void sortByDate(List<T> data, boolean ascending) {
        if (ascending) {
            Collections.sort(data, new Comparator<T>() {
                @Override
                public int compare(T t, T t1) {
                    return t.date.compareTo(t1.date);
                }
            });
        } else {
            Collections.sort(data, new Comparator<T>() {
                @Override
                public int compare(T t, T t1) {
                    return t1.date.compareTo(t.date);
                }
            });
        }
    }

    public static OkHttpClient getOkHttpClient() {
        // Every HTTP helper above goes through this accessor, so the client returned here affects
        // all of them.
        return GlobalInstance.getOkHttpClient();
    }
}
