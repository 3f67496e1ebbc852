package com.jalderio.android.httptask.error;

import androidx.annotation.IntDef;

import com.jalderio.android.interfaces.error.ErrorObject;
import com.squareup.moshi.JsonDataException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpTaskError extends ErrorObject<Void> {

    /**
     * Integer.MIN_VALUE cannot collide with the small local codes or with the server codes below.
     */
    public static final int ERROR_UNDEFINED = Integer.MIN_VALUE;

    public static final int ERROR_GENERAL_ERROR = 1;
    public static final int ERROR_INVALID_DATA = 2;
    public static final int ERROR_NO_CONNECTION = 3;
    public static final int ERROR_CONNECTION_TIMEOUT = 4;
    public static final int ERROR_SOCKET_TIMEOUT = 5;
    public static final int ERROR_TASK_CANCELED = 6;
    public static final int ERROR_UNEXPECTED_TYPE = 7;
    public static final int ERROR_SECURITY = 8;

    /** Error code from the response body. These error codes are defined by the server. */
    public static final int ERROR_INVALID_SESSION = 110;
    public static final int ERROR_INVALID_CODE = 120;

    public HttpTaskError(int errorId) {
        this(errorId, null);
    }

    public HttpTaskError(int errorId, String message) {
        super(errorId, message);
    }

    /**
     * Gets the corresponding error id that mapping to the input throwable.
     * @param call which trigger the throwable (may be null); In case it's null or not canceled,
     *             the throwable won't be affected.
     * @param throwable from the callback
     * @return mapping id
     */
    public static int getThrowableMappingId(Call call, Throwable throwable) {
        // A canceled call wins over any throwable, so cancellation is never reported as a network
        // or security error.
        if (call != null && call.isCanceled()) {
            return ERROR_TASK_CANCELED;
        }

        // Order matters: SSLException and SocketTimeoutException are IOExceptions, so they must be
        // tested before the generic IOException branch or they would map to ERROR_GENERAL_ERROR.
        if (throwable instanceof GeneralSecurityException || throwable instanceof SSLException) {
            return ERROR_SECURITY;
        } else if (throwable instanceof UnknownHostException) {
            return HttpTaskError.ERROR_NO_CONNECTION;
        } else if (throwable instanceof SocketTimeoutException) {
            return HttpTaskError.ERROR_SOCKET_TIMEOUT;
        } if (throwable instanceof IOException) {
            // Here we can sub-categories different IOExceptions if needed
            return HttpTaskError.ERROR_GENERAL_ERROR;
        } else if (throwable instanceof JsonDataException) {
            // All unexpected response body format can be classified as ERROR_UNEXPECTED_TYPE.
            return HttpTaskError.ERROR_UNEXPECTED_TYPE;
        }

        // Reached for a null throwable or any type not listed above, such as a RuntimeException.
        return ERROR_UNDEFINED;
    }

    /**
     * A helper function to parse error body.
     * @param retrofit retrofit
     * @param response the failed response we get
     * @param errorBodyType error body format
     * @param <T> error body format
     * @return T if the error body format matches, otherwise null
     */
    public static <T> T parseError(Retrofit retrofit, Response<?> response, Class<T> errorBodyType) {
        // The converter comes from the same Retrofit instance, so error bodies are parsed with the
        // same converters as normal responses.
        Converter<ResponseBody, T> converter = retrofit
                .responseBodyConverter(errorBodyType, new Annotation[0]);
        try {
            // Returns null instead of throwing when the error body is not in the expected format;
            // callers must null-check the result.
            return converter.convert(response.errorBody());
        } catch (IOException | JsonDataException ex) {
            // Ignore the real exception, as this means the error body format is unexpected
        }

        return null;
    }

    @IntDef({ERROR_UNDEFINED,
            ERROR_GENERAL_ERROR, ERROR_INVALID_DATA, ERROR_NO_CONNECTION, ERROR_CONNECTION_TIMEOUT,
            ERROR_SOCKET_TIMEOUT, ERROR_TASK_CANCELED, ERROR_UNEXPECTED_TYPE, ERROR_SECURITY,
            ERROR_INVALID_SESSION, ERROR_INVALID_CODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HttpTaskErrorType {

    }
}
