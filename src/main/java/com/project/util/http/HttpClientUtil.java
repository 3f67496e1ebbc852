/*
 * Runs HTTP GET, JSON POST and form-encoded POST requests, each on its own new background thread,
 * and hands the outcome back through a Handler to a ResponseListener. Each call first checks for
 * an active network; without one it posts a CHECK message and starts no thread. A worker opens an
 * instrumented connection, applies the shared timeout and sends the request. It then posts SUCCESS
 * with the joined body for code 200, FAILURE with the code for any other code, TIMEOUT for any
 * IOException and EXCEPTION for anything else, and the handler calls the matching listener method
 * followed by onFinish. The form POST stores its params in a field that later GET and JSON POST
 * calls pass back to their callbacks.
 */
package com.project.util.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

public class HttpClientUtil {

    /**
     * Set only by the form-encoded postResponse; getResponse and the JSON postResponse copy it at
     * call time to report with their callbacks, and it is null until a form POST has been made on
     * this object.
     */
    private RequestParams mParams;
    /**
     * Used only for the connectivity check made before each request.
     */
    private Context mContext;
    /**
     * Applied as both the connect and the read timeout in milliseconds; it starts at 0, which
     * HttpURLConnection treats as no timeout, and each worker reads it when it runs rather than
     * when the request is made.
     */
    private int timeout;

    /**
     * Message codes for msg.what; each request posts at most one of them, and handleMessage maps
     * each code to one listener method.
     */
    private final int SUCCESS = 0;
    private final int CHECK = 1;
    private final int FAILURE = 2;
    private final int EXCEPTION = 3;
    private final int TIMEOUT = 4;

    public HttpClientUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Created during construction with the no-argument constructor, so it binds to the Looper of
     * the thread that builds this object and every callback runs there; building the object on a
     * thread without a Looper throws. No message is sent when the listener is null, so the
     * listener taken from a message here is never null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message carries its own request's URL, params and listener, then its result, so
            // a second request started before delivery does not change what this callback receives.
            Object[] request = (Object[]) msg.obj;
            String apiURL = (String) request[0];
            RequestParams mParams = (RequestParams) request[1];
            ResponseListener responseListener = (ResponseListener) request[2];
            switch (msg.what) {
                case SUCCESS:
                    responseListener.onSuccess((String) request[3]);
                    break;
                case CHECK:
                    responseListener.onCheckIntenternet(apiURL, mParams, responseListener);
                    break;
                // The result is the response code, boxed as an Integer when sent and unboxed by the
                // cast.
                case FAILURE:
                    responseListener.onFailure(apiURL, mParams, responseListener, (int) request[3]);
                    break;
                // EXCEPTION messages are sent without a result, so the message passed to onException
                // here is null.
                case EXCEPTION:
                    responseListener.onException(apiURL, mParams, responseListener, (String) request[3]);
                    break;
                case TIMEOUT:
                    responseListener.onTimeout(apiURL, mParams, responseListener);
                    break;
            }
            // Runs after whichever callback was chosen, including onCheckIntenternet when no
            // request was ever started.
            responseListener.onFinish();
        }
    };

    /**
     * Takes effect for any request whose worker reads the field after this call.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void getResponse(final String apiURL, final ResponseListener responseListener) {
        // Copied now so this request's callbacks report the params set when it was made, even if a
        // form POST replaces the field before the result arrives.
        final RequestParams mParams = this.mParams;

        if (checkInternetAndWifi(mContext)) {
            new Thread() {
                @Override
                public void run() {
                    InputStreamReader isr = null;
                    HttpURLConnection urlConnection = null;
                    BufferedReader br = null;
                    try {
                        URL url = new URL(apiURL);

                        if (url.getProtocol().toLowerCase(Locale.ENGLISH).equals("https")) {
                            urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        } else {
                            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        }

                        //기타설정
                        urlConnection.setReadTimeout(timeout);
                        urlConnection.setConnectTimeout(timeout);

                        urlConnection.setRequestMethod("GET");

                        urlConnection.connect(); //통신연결

                        // Thread.interrupted also clears the flag; if it was set, the
                        // InterruptedException falls to the generic catch and the listener gets
                        // onException, not onTimeout.
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                        //결과받기
                        if (state(urlConnection.getResponseCode())) {
                            // Only a 200 response is read, and its body is decoded as UTF-8
                            // whatever charset the server declares.
                            isr = new InputStreamReader(urlConnection.getInputStream(), "UTF-8");
                            br = new BufferedReader(isr);

                            String response = "";
                            String tmpStr = "";
                            // readLine drops the line breaks, so a body of "a\nb" arrives as "ab".
                            while ((tmpStr = br.readLine()) != null) {
                                response += tmpStr;
                            }

                            if (responseListener != null)
                                handler.obtainMessage(SUCCESS, new Object[]{apiURL, mParams, responseListener, response}).sendToTarget();
                        } else {
                            // Every non-200 code, such as 201 or 404, ends here without its body
                            // being read.
                            if (responseListener != null)
                                handler.obtainMessage(FAILURE, new Object[]{apiURL, mParams, responseListener, urlConnection.getResponseCode()}).sendToTarget();
                        }

                    } catch (IOException io) {
                        // Every IOException lands here, including a malformed URL
                        // (MalformedURLException is an IOException), a refused connection or an
                        // error while reading, so all of them reach onTimeout.
                        io.printStackTrace();
                        if (responseListener != null)
                            handler.obtainMessage(TIMEOUT, new Object[]{apiURL, mParams, responseListener, null}).sendToTarget();
                    } catch (Exception e) {
                        // Runtime errors and the interrupt check end up here.
                        e.printStackTrace();
                        if (responseListener != null)
                            handler.obtainMessage(EXCEPTION, new Object[]{apiURL, mParams, responseListener, null}).sendToTarget();
                    } finally {
                        // Each helper ignores null, so this cleanup works whichever step failed;
                        // the connection is disconnected last, after its streams.
                        saveClose(isr);
                        saveClose(br);
                        saveClose(urlConnection);
                    }
                }
            }.start();

        } else {
            // Even here the result goes through the handler, so the listener is called later on
            // the handler's thread, never inside this call.
            if (responseListener != null)
                handler.obtainMessage(CHECK, new Object[]{apiURL, mParams, responseListener, null}).sendToTarget();
        }
    }

    /**
     * Sends strBody unchanged, labelled application/json and encoded as UTF-8.
     */
    public void postResponse(final String apiURL, final String strBody, final ResponseListener responseListener) {
        final RequestParams mParams = this.mParams;

        if (checkInternetAndWifi(mContext)) {
            new Thread() {
                @Override
                public void run() {
                    HttpURLConnection urlConnection = null;
                    InputStreamReader isr = null;
                    BufferedReader br = null;
                    OutputStream out = null;
                    BufferedWriter bw = null;

                    try {
                        //URL지정
                        URL url = new URL(apiURL);
                        if (url.getProtocol().toLowerCase(Locale.ENGLISH).equals("https")) {
                            urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        } else {
                            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        }

                        urlConnection.setRequestProperty("Content-Type", "application/json");

                        //기타설정
                        urlConnection.setReadTimeout(timeout);
                        urlConnection.setConnectTimeout(timeout);

                        urlConnection.setRequestMethod("POST");

                        // getOutputStream opens the connection, so the timeouts, method and header
                        // must all be set before this line; they can no longer be changed after
                        // it.
                        out = urlConnection.getOutputStream();

                        bw = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));

                        bw.write(strBody);
                        bw.flush();

                        // The connection is already open from getOutputStream, so this call is
                        // ignored; the response is awaited when getResponseCode is called.
                        urlConnection.connect(); //통신연결

                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                        //결과받기
                        if (state(urlConnection.getResponseCode())) {
                            isr = new InputStreamReader(urlConnection.getInputStream(), "UTF-8");
                            br = new BufferedReader(isr);

                            String response = "";
                            String tmpStr = "";
                            while ((tmpStr = br.readLine()) != null) {
                                response += tmpStr;
                            }

                            if (responseListener != null)
                                handler.obtainMessage(SUCCESS, new Object[]{apiURL, mParams, responseListener, response}).sendToTarget();
                        } else {
                            if (responseListener != null)
                                handler.obtainMessage(FAILURE, new Object[]{apiURL, mParams, responseListener, urlConnection.getResponseCode()}).sendToTarget();
                        }

                    } catch (IOException io) {
                        io.printStackTrace();
                        if (responseListener != null)
                            handler.obtainMessage(TIMEOUT, new Object[]{apiURL, mParams, responseListener, null}).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (responseListener != null)
                            handler.obtainMessage(EXCEPTION, new Object[]{apiURL, mParams, responseListener, null}).sendToTarget();
                    } finally {
                        // Closing bw already closes out through the writer chain; the separate
                        // close of out covers a failure after out was obtained but before bw was
                        // built.
                        saveClose(bw);
                        saveClose(out);
                        saveClose(isr);
                        saveClose(br);
                        saveClose(urlConnection);
                    }
                }
            }.start();

        } else {
            if (responseListener != null)
                handler.obtainMessage(CHECK, new Object[]{apiURL, mParams, responseListener, null}).sendToTarget();
        }
    }

    /**
     * Sends mParams as a form-encoded POST body. As with the other requests, a successful
     * response is delivered whole, its lines joined into one.
     */
    public void postResponse(final String apiURL, final RequestParams mParams, final ResponseListener responseListener) {

        // Stored in the shared field before the thread starts, so later getResponse and JSON
        // postResponse calls on this object report these params too; this worker itself uses the
        // parameter, not the field.
        this.mParams = mParams;

        if (checkInternetAndWifi(mContext)) {
            new Thread() {
                @Override
                public void run() {
                    HttpURLConnection urlConnection = null;
                    InputStreamReader isr = null;
                    BufferedReader br = null;
                    OutputStream out = null;
                    BufferedWriter bw = null;

                    try {
                        //URL지정
                        URL url = new URL(apiURL);
                        if (url.getProtocol().toLowerCase(Locale.ENGLISH).equals("https")) {
                            urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        } else {
                            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        }

                        //기타설정
                        urlConnection.setReadTimeout(timeout);
                        urlConnection.setConnectTimeout(timeout);

                        urlConnection.setRequestMethod("POST");

                        out = urlConnection.getOutputStream();

                        bw = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));

                        // The body is built on the worker thread, so null params or a null key
                        // throws there and is reported through onException.
                        bw.write(getPostDataString(mParams));
                        bw.flush();

                        urlConnection.connect(); //통신연결

                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                        //결과받기
                        if (state(urlConnection.getResponseCode())) {
                            isr = new InputStreamReader(urlConnection.getInputStream(), "UTF-8");
                            br = new BufferedReader(isr);

                            String response = "";
                            String tmpStr = "";
                            while ((tmpStr = br.readLine()) != null) {
                                response += tmpStr;
                            }

                            if (responseListener != null)
                                handler.obtainMessage(SUCCESS, new Object[]{apiURL, mParams, responseListener, response}).sendToTarget();
                        } else {
                            if (responseListener != null)
                                handler.obtainMessage(FAILURE, new Object[]{apiURL, mParams, responseListener, urlConnection.getResponseCode()}).sendToTarget();
                        }

                    } catch (IOException io) {
                        io.printStackTrace();
                        if (responseListener != null)
                            handler.obtainMessage(TIMEOUT, new Object[]{apiURL, mParams, responseListener, null}).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (responseListener != null)
                            handler.obtainMessage(EXCEPTION, new Object[]{apiURL, mParams, responseListener, null}).sendToTarget();
                    } finally {
                        saveClose(bw);
                        saveClose(out);
                        saveClose(isr);
                        saveClose(br);
                        saveClose(urlConnection);
                    }
                }
            }.start();

        } else {
            if (responseListener != null)
                handler.obtainMessage(CHECK, new Object[]{apiURL, mParams, responseListener, null}).sendToTarget();
        }
    }

    /**
     * Joins the pairs in the order getParams returns them, each as URL-encoded key=value separated
     * by "&"; for ("q", "a b") and ("n", null) it yields "q=a+b&n=", and an empty list gives "".
     */
    private String getPostDataString(RequestParams params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();

        boolean first = true;

        for (Pair pair : params.getParams()) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            // Keys and values are cast to String, so a pair holding any other type throws
            // ClassCastException.
            result.append(URLEncoder.encode((String) pair.first, "UTF-8"));
            result.append("=");
            // A null value is sent as an empty value, keeping its key in the body.
            if (pair.second == null) {
                result.append(URLEncoder.encode("", "UTF-8"));
            } else
                result.append(URLEncoder.encode((String) pair.second, "UTF-8"));
        }

        return result.toString();
    }

    //connection 여부 체크 메소드
    public static boolean checkInternetAndWifi(Context context) {
        // Any active network type counts here, not only Wi-Fi; reading the network state needs the
        // network-state permission.
        ConnectivityManager connectivityManagerm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself available.
        return (connectivityManagerm.getActiveNetworkInfo() == null || !connectivityManagerm.getActiveNetworkInfo().isAvailable()) ? false : true;
    }

    // 닫는 메소드 (=리소스 회수용)
    private void saveClose(BufferedWriter closeable) {
        // Each saveClose overload closes one resource if it is not null and prints, rather than
        // rethrows, any IOException, so cleanup never replaces the result already posted.
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveClose(OutputStream closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * disconnect throws no IOException, so this overload needs no catch.
     */
    private void saveClose(HttpURLConnection closeable) {
        if (closeable != null)
            closeable.disconnect();
    }

    private void saveClose(BufferedReader closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveClose(InputStreamReader closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callbacks run on the handler's thread, one per request followed by onFinish. All but
     * onSuccess receive the request's URL, params and listener, which is enough to repeat a GET or
     * form POST; the JSON body is not included, and for GET and JSON POST the params are the
     * shared field's value.
     */
    public interface ResponseListener {
        /**
         * Receives the body of a 200 response only.
         */
        public void onSuccess(String response);

        public void onCheckIntenternet(String apiURL, RequestParams params, ResponseListener responseListener);

        /**
         * Called for any response code other than 200.
         */
        public void onFailure(String apiURL, RequestParams params, ResponseListener responseListener, int responseCode);

        public void onException(String apiURL, RequestParams params, ResponseListener responseListener, String message);

        public void onTimeout(String apiURL, RequestParams params, ResponseListener responseListener);

        public void onFinish();
    }

    /**
     * Exact match on 200, so other 2xx codes such as 204 count as failures and their bodies are
     * not read.
     */
    public static boolean state(int responseCode) {
        return responseCode == 200;
    }
}
