/*
 * Sets up the shared OkHttp client and Glide image loading for the SDK. initOkHttpClient replaces
 * the shared client with one that adds common headers and speaks HTTP/1.1 only; configGlide should
 * follow it, since the Glide loader factory captures whichever shared client exists when it is
 * built.
 */
package io.privobex.android.sdk.base.internal;

import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.Glide;
import com.jalderio.android.httptask.jaldeRioHttpUtils;
import com.jalderio.android.httptask.interceptor.CommonHeaderInterceptor;

import io.privobex.android.sdk.base.internal.glide.GlideUrlKey;
import io.privobex.android.sdk.base.internal.glide.GlideUrlLoader;

import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class Utils {

    private static OkHttpClient.Builder addCommonHeaders(OkHttpClient.Builder builder) {
        // Returns early if a CommonHeaderInterceptor is already there, so repeating
        // initOkHttpClient, which rebuilds from the current shared client, adds no second one.
        for (Interceptor interceptor : builder.interceptors()) {
            if (interceptor instanceof CommonHeaderInterceptor) {
                return builder;
            }
        }
        return builder.addInterceptor(new CommonHeaderInterceptor.Builder()
                .setHeader("X-SDK-Version", "Android v0.14.4")
                .setUserAgent(System.getProperty("http.agent"))
                .build());
    }

    private static OkHttpClient.Builder useHttp1Only(OkHttpClient.Builder builder) {
        // Limits connections to HTTP/1.1, turning off HTTP/2 negotiation.
        return builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
    }

    public static void initOkHttpClient() {
        jaldeRioHttpUtils.initOkHttpClient(
                useHttp1Only(addCommonHeaders(
                        jaldeRioHttpUtils.getOkHttpClient().newBuilder())));
    }

    public static void configGlide(Context context) {
        // Swaps in the SDK loader for GlideUrlKey models in this Glide instance.
        Glide.get(context).getRegistry().replace(
                GlideUrlKey.class, InputStream.class, new GlideUrlLoader.GlideUrlLoaderFactory());
    }

    public static Object getGlideUrl(String uri) {
        return new GlideUrlKey(uri);
    }

    public static class HandlerThreadExecutor implements Executor {

        private final Handler handler;

        public HandlerThreadExecutor(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(Runnable command) {
            // Queues the command on the handler's thread and returns without waiting.
            handler.post(command);
        }
    }
}
