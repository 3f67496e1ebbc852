/*
 * Checks that the running app's signing certificate matches the one registered for a client id,
 * and reports the outcome through a listener. validate first tries a process-wide cache of
 * certificates keyed by client id. Otherwise it issues the Retrofit request, caches the returned
 * certificate and compares it with the SHA-1 hex digest that getSignatureSha1 computes from the
 * app's signature. Each validator tracks only one request: starting a new one cancels the previous
 * one, and cancel() stops it from outside. Results arrive asynchronously through Retrofit's
 * callback.
 */
package com.jalderio.android.manager.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.jalderio.android.httptask.error.HttpTaskError;
import com.jalderio.android.utils.jaldeRioUtils;

import java.util.HashMap;

import okio.ByteString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The initialization flow:
 * 1. Send request for certificate string.
 * 2. Compare hash key with signature
 * 3. Call callback.
 */
public class SdkValidator {
    private static final String LOG_TAG = jaldeRioUtils.getLogTag(SdkValidator.class.getSimpleName());
    /**
     * Static, so it is shared by every SdkValidator in the process; entries are never removed, and
     * a certificate is stored before it is verified.
     */
    private static final HashMap<String, String> hashKeyCache = new HashMap<> ();

    public interface ValidationResultListener {
        // Called when SDK validation is passed. User of SDK may continue.
        void onSuccess ();

        // Called when SDK validation is failed. User of SDK MAY NOT use SDK.
        void onFailure (SdkValidationError error);
    }

    private Retrofit retrofit;
    private SdkValidationTask validationTask;
    /**
     * Last request enqueued by validate, kept so it can be cancelled; it is not cleared after
     * completion.
     */
    private Call pendingCall;

    public SdkValidator (Retrofit retrofit) {
        this.retrofit = retrofit;
        // Builds the service proxy once; the Retrofit instance is also kept for parsing error
        // bodies.
        validationTask = retrofit.create(SdkValidationTask.class);
    }

    /**
     * Cancels the pending certificate request, if any.
     */
    public void cancel () {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    /**
     * Without a listener the call is dropped, since every outcome is reported only through it.
     */
    public void validate (Context context, String clientId, String clientSecret, ValidationResultListener resultListener) {
        if (resultListener == null) {
            Log.w(LOG_TAG, "ValidationResultListener should not be null!! Ignore this execution.");
            return;
        }

        // Check cache.
        String hashKey = hashKeyCache.get(clientId);
        // A cached key that verifies ends the call here without a network request. A miss, or a
        // cached key that fails, falls through to a fresh request; in the failed case the listener
        // has already received onFailure from verifySignature.
        if (hashKey != null) {
            if (verifySignature(context, hashKey, resultListener)) {
                resultListener.onSuccess();
                return;
            }
        }

        // SDK validation flow started.
        if (pendingCall != null) {
            // Only the newest request is tracked, so a second validate on the same instance
            // supersedes the first.
            pendingCall.cancel();
        }

        pendingCall = validationTask.getHashKey(clientId, clientSecret);
        pendingCall.enqueue(new Callback<SdkValidationTask.HashKeyResponse> () {
            @Override
            public void onFailure (Call<SdkValidationTask.HashKeyResponse> call, Throwable t) {
                // Any transport-level failure maps to ERR_NETWORK_FAILED, wrapping an
                // HttpTaskError built from the call and throwable.
                resultListener.onFailure(new SdkValidationError(
                        SdkValidationError.ERR_NETWORK_FAILED,
                        "",
                        new HttpTaskError(HttpTaskError.getThrowableMappingId(call, t))));
            }

            @Override
            public void onResponse (Call<SdkValidationTask.HashKeyResponse> call, Response<SdkValidationTask.HashKeyResponse> response) {
                if (!response.isSuccessful()) {
                    // A non-2xx status has its error body turned into an ApiError, which is
                    // attached to ERR_API_FAILED.
                    ApiError error = HttpTaskError.parseError(retrofit, response, ApiError.class);
                    resultListener.onFailure(new SdkValidationError(
                            SdkValidationError.ERR_API_FAILED,
                            "",
                            error));
                    return;
                }

                String certificate = response.body().android_certificate;
                // Cached even if the following check fails, so later validate calls for this
                // client id reuse it without a request.
                hashKeyCache.put(clientId, certificate);

                // On a mismatch verifySignature has already called onFailure, so returning is all
                // that is needed here.
                if (!verifySignature(context, certificate, resultListener)) {
                    return;
                }

                resultListener.onSuccess();
            }
        });
    }

    /**
     * Compares the app's digest with the expected key by exact, case-sensitive string equality. A
     * null on either side and a mismatch both produce ERR_INVALID_HASH_KEY with no message; the
     * failure is reported to the listener here, and false tells the caller not to report success.
     */
    private boolean verifySignature (Context context, String hashKey, ValidationResultListener resultListener) {
        SdkValidationError error;
        String signature = getSignatureSha1(context);
        if (signature != null && hashKey != null) {
            boolean isPassed = signature.equals(hashKey);
            if (isPassed) {
                return true;
            }

            error = new SdkValidationError(SdkValidationError.ERR_INVALID_HASH_KEY);
        } else {
            error = new SdkValidationError(SdkValidationError.ERR_INVALID_HASH_KEY);
        }

        resultListener.onFailure(error);

        return false;
    }

    /**
     * Returns the lowercase hex SHA-1 of the signing certificate bytes, 40 characters for the
     * 20-byte digest. With several signatures, only the last one's digest survives the loop; with
     * none, or when the package lookup fails, the initial empty array yields an empty string.
     */
    private String getSignatureSha1 (Context context) {
        Signature[] signatures = new Signature[0];
        ByteString s1;
        try {
            signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged; signatures stays empty and the method falls through
            // to its empty result.
            e.printStackTrace();
        }

        String res = "";
        for (Signature signature : signatures) {
            s1 = ByteString.of(signature.toByteArray());
            ByteString result = s1.sha1();

            res = result.hex();
        }

        return res;
    }
}
