// Stand-in for OkHttpDataSource of ExoPlayer's extension-okhttp, which no registry serves (see
// OkHttpDataSourceFactory here): an ExoPlayer HttpDataSource that reads ranges of a resource over OkHttp.
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Opens a DataSpec as one HTTP request and streams its body. */
public class OkHttpDataSource extends BaseDataSource implements HttpDataSource {
    private final Call.Factory callFactory;
    private final String userAgent;
    private final RequestProperties defaultRequestProperties;
    private final RequestProperties requestProperties = new RequestProperties();

    @Nullable private DataSpec dataSpec;
    @Nullable private Response response;
    @Nullable private InputStream responseStream;
    private boolean opened;
    private long bytesToRead;
    private long bytesRead;

    public OkHttpDataSource(Call.Factory callFactory, String userAgent, RequestProperties defaultRequestProperties) {
        super(/* isNetwork= */ true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        bytesRead = 0;
        bytesToRead = 0;
        transferInitializing(dataSpec);
        Response opening;
        try {
            opening = callFactory.newCall(makeRequest(dataSpec)).execute();
        } catch (IOException | IllegalArgumentException e) {
            throw new HttpDataSourceException("Unable to connect", e instanceof IOException
                    ? (IOException) e : new IOException(e), dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        response = opening;
        ResponseBody body = opening.body();
        int code = opening.code();
        if (!opening.isSuccessful()) {
            byte[] errorBody;
            try {
                errorBody = body != null ? body.bytes() : new byte[0];
            } catch (IOException e) {
                errorBody = new byte[0];
            }
            Map<String, List<String>> headers = opening.headers().toMultimap();
            closeQuietly();
            throw new InvalidResponseCodeException(code, opening.message(), headers, dataSpec, errorBody);
        }
        // A server that ignores the Range header sends the whole resource; the part before the
        // position is skipped.
        long bytesToSkip = code == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesToRead = dataSpec.length;
        } else {
            long contentLength = body != null ? body.contentLength() : -1;
            bytesToRead = contentLength != -1 ? contentLength - bytesToSkip : C.LENGTH_UNSET;
        }
        // This stub streams the body whatever its content type: it takes no content-type
        // predicate, unlike the extension's data source, which can be given one and then rejects a
        // response whose type fails it.
        responseStream = body != null ? body.byteStream() : null;
        opened = true;
        transferStarted(dataSpec);
        try {
            skip(bytesToSkip);
        } catch (IOException e) {
            closeQuietly();
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        if (readLength == 0) {
            return 0;
        }
        if (responseStream == null) {
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesToRead != C.LENGTH_UNSET) {
            long remaining = bytesToRead - bytesRead;
            if (remaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            readLength = (int) Math.min(readLength, remaining);
        }
        int read;
        try {
            read = responseStream.read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
        if (read == -1) {
            if (bytesToRead != C.LENGTH_UNSET) {
                // The body ended before the length the server announced.
                throw new HttpDataSourceException(new EOFException(), dataSpec, HttpDataSourceException.TYPE_READ);
            }
            return C.RESULT_END_OF_INPUT;
        }
        bytesRead += read;
        bytesTransferred(read);
        return read;
    }

    @Override
    public void close() {
        if (opened) {
            opened = false;
            transferEnded();
            closeQuietly();
        }
    }

    @Nullable
    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public int getResponseCode() {
        return response == null ? -1 : response.code();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        requestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        requestProperties.clear();
    }

    private Request makeRequest(DataSpec dataSpec) {
        Request.Builder builder = new Request.Builder().url(HttpUrl.get(dataSpec.uri.toString()));
        for (Map.Entry<String, String> header : defaultRequestProperties.getSnapshot().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : requestProperties.getSnapshot().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) {
                range += dataSpec.position + dataSpec.length - 1;
            }
            builder.header("Range", range);
        }
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
            builder.header("Accept-Encoding", "identity");
        }
        RequestBody body = null;
        if (dataSpec.httpBody != null) {
            body = RequestBody.create(dataSpec.httpBody, null);
        } else if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
            body = RequestBody.create(new byte[0], null);
        }
        return builder.method(dataSpec.getHttpMethodString(), body).build();
    }

    private void skip(long bytes) throws IOException {
        byte[] scratch = new byte[4096];
        while (bytes > 0 && responseStream != null) {
            int read = responseStream.read(scratch, 0, (int) Math.min(bytes, scratch.length));
            if (read == -1) {
                throw new EOFException();
            }
            bytes -= read;
            bytesTransferred(read);
        }
    }

    private void closeQuietly() {
        if (response != null) {
            response.close();
            response = null;
        }
        responseStream = null;
    }
}
