/*
 * Adds a fixed set of headers to every request passing through OkHttp. The nested Builder collects
 * name-value pairs into a map, build hands that map to the interceptor, and intercept writes each
 * pair onto a copy of the request before proceeding.
 */
package com.jalderio.android.httptask.interceptor;

import androidx.collection.SimpleArrayMap;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonHeaderInterceptor implements Interceptor {

    private final SimpleArrayMap<String, String> headers;

    /**
     * Private, so instances come only from Builder, whose map is never null. build passes the
     * builder's own map rather than a copy, so headers set on the Builder afterwards still reach
     * this interceptor.
     */
    private CommonHeaderInterceptor(SimpleArrayMap<String, String> headers) {
        this.headers = headers;
    }

    public int getHeaderCount() {
        return headers == null ? 0 : headers.size();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuild = chain.request().newBuilder();

        for (int idx = 0; idx < this.headers.size(); idx++) {
            String key = this.headers.keyAt(idx);
            String value = this.headers.valueAt(idx);
            // header() replaces any value already on the request under that name, so these common
            // headers override the request's own.
            requestBuild.header(key, value);
        }

        return chain.proceed(requestBuild.build());
    }

    public static class Builder {

        private final SimpleArrayMap<String, String> headers;
        public Builder() {
            headers = new SimpleArrayMap<String, String>();
        }

        public CommonHeaderInterceptor build() {
            return new CommonHeaderInterceptor(headers);
        }

        public Builder setAccept(final String accept) {
            setHeader("Accept", accept);
            return this;
        }

        public Builder setContentType(final String contentType) {
            setHeader("Content-Type", contentType);
            return this;
        }

        public Builder setHeader(final String key, final String value) {
            // put replaces an earlier value for the same key, so the last call wins. For example,
            // calling setAccept twice keeps only the second value.
            headers.put(key, value);
            return this;
        }

        public Builder setUserAgent(final String userAgent) {
            setHeader("User-Agent", userAgent);
            return this;
        }
    }
}
