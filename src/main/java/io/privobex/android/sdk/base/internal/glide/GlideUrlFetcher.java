/*
 * Downloads an image URL for Glide through the given OkHttp call factory and hands Glide the
 * response body's byte stream. loadData stores Glide's callback, builds a GET request and enqueues
 * it with this object as OkHttp's callback. onResponse or onFailure then reports to the stored
 * callback on OkHttp's dispatcher thread. cancel can arrive from another thread, so the call field
 * is volatile.
 */
package io.privobex.android.sdk.base.internal.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the image of a {@link GlideUrlKey} with the SDK's OkHttp client, so images load with
 * the same client (and authentication) as the SDK's API calls.
 */
class GlideUrlFetcher implements DataFetcher<InputStream>, Callback {

    private final Call.Factory callFactory;
    private final GlideUrlKey key;
    private DataCallback<? super InputStream> callback;
    private ResponseBody body;
    private volatile Call call;

    GlideUrlFetcher(Call.Factory callFactory, GlideUrlKey key) {
        this.callFactory = callFactory;
        this.key = key;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        this.callback = callback;
        call = callFactory.newCall(new Request.Builder().url(key.getUrl()).build());
        call.enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // The body is kept even when the response is not successful, so cleanup can close it
        // later. A non-2xx response, such as 404, becomes an HttpException carrying the status
        // message and code.
        body = response.body();
        if (response.isSuccessful() && body != null) {
            callback.onDataReady(body.byteStream());
        } else {
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        // Null when the call failed or no response arrived before cleanup.
        if (body != null) {
            body.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
