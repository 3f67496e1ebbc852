/*
 * Validates this app with a remote endpoint by sending the application id from the manifest, plus
 * the SHA-1 hash of the signing certificate joined to the package name, and returns the outcome as
 * a Play services Task. The constructor first rebuilds the HTTP client with a persistent cookie
 * jar and a size-capped disk cache and hands it to jaldeRioHttpUtils. validateApp takes its
 * Context from Credential, so Credential.setContext must be called before it. The Retrofit
 * callback turns the HTTP outcome into either the response body or one of three exception types.
 */
package io.privobex.android.sdk.authentication.credential;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.franmontiel.persistentcookiejar.PersistentTrayCookieJar;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.jalderio.android.httptask.jaldeRioHttpUtils;

import io.privobex.android.sdk.authentication.internal.AppApiEndpoint;
import io.privobex.android.sdk.authentication.internal.Utils;

import java.io.File;

import okhttp3.OkHttpClient;

import okio.ByteString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AppValidator {

    AppValidator(Context context) {
        OkHttpClient.Builder builder = jaldeRioHttpUtils.getOkHttpClient().newBuilder()
            .cookieJar(new PersistentTrayCookieJar(context));
        // Only half of each directory's free space counts as a possible cache size, since the
        // shift divides by two; for example, 50 MB free gives a 25 MB candidate.
        long cacheMaxSize = jaldeRioHttpUtils.getAvailableSpace(context.getCacheDir()) >> 1;
        long externalMaxSize = jaldeRioHttpUtils.getAvailableSpace(context.getExternalCacheDir()) >> 1;
        // Use whichever cache directory has more free space, capped at 10 MB
        File cacheDir;
        // When both halves are equal, the internal cache directory is used.
        if (externalMaxSize > cacheMaxSize) {
            cacheDir = new File(context.getExternalCacheDir(), "io.privobex.sdk.ApplicationId");
            cacheMaxSize = externalMaxSize;
        } else {
            cacheDir = new File(context.getCacheDir(), "io.privobex.sdk.ApplicationId");
        }
        // The cache size passed on is the smaller of the chosen half and 10485760 bytes; for
        // example, a 25 MB candidate becomes 10485760, while a 4 MB candidate stays 4 MB.
        jaldeRioHttpUtils.initOkHttpClient(jaldeRioHttpUtils.initCache(builder,
            cacheDir, cacheMaxSize < 10485760L
                ? cacheMaxSize : 10485760L));
    }

    /**
     * Returns an empty string when the context is null, the package lookup fails, there is no
     * meta-data, or the value is neither a String nor an Integer. Android reads a bare number in a
     * meta-data value as an Integer, so such an entry throws instead of being returned.
     */
    private String getAppId(Context context) {

        if (context == null) {
            return "";
        }
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }

        if (appInfo != null && appInfo.metaData != null) {
            Object objectValue = appInfo.metaData.get("io.privobex.sdk.ApplicationId");
            if (objectValue instanceof String) {
                return (String) objectValue;
            } else if (objectValue instanceof Integer) {
                throw new IllegalArgumentException("App Ids cannot be directly placed in the manifest."
                    + "They must be placed in the string resource file.");
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * The range is 400 inclusive to 500 exclusive; for example, 404 gives true and 500 gives
     * false.
     */
    private boolean isClientError(Response response) {
        return response.code() >= 400 && response.code() < 500;
    }


    /**
     * The empty starting array means a failed lookup skips the loop and returns an empty string.
     * Each signature is hashed with SHA-1 and hex-encoded through Okio, and each pass overwrites
     * hashKey.
     */
    private String getSignatureHash(Context context) {
        Signature[] signatures = new Signature[0];
        try {
            signatures = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String hashKey = "";
        for (Signature signature : signatures) {
            hashKey = ByteString.of(signature.toByteArray()).sha1().hex();
        }

        return hashKey;
    }

    Task<AppApiEndpoint.TokenValidateResponse> validateApp() {

        TaskCompletionSource<AppApiEndpoint.TokenValidateResponse> completionSource = new TaskCompletionSource<>();
        Context context = Credential.getContext();
        AppApiEndpoint endpoint = Utils.createAppRetrofit().create(AppApiEndpoint.class);

        // The second argument has the form "<sha1 hex>@<package name>".
        Call<AppApiEndpoint.TokenValidateResponse> call = endpoint.validate(
                getAppId(context),
                String.format("%s@%s", getSignatureHash(context), context.getPackageName()));

        call.enqueue(new Callback<AppApiEndpoint.TokenValidateResponse>() {
            @Override
            public void onFailure(Call<AppApiEndpoint.TokenValidateResponse> call, Throwable t) {
                // A failure with no HTTP response at all is wrapped in NetworkException, which
                // keeps the cause.
                completionSource.setException(new CredentialFailException.NetworkException(t));
            }

            @Override
            public void onResponse(Call<AppApiEndpoint.TokenValidateResponse> call, Response<AppApiEndpoint.TokenValidateResponse> response) {
                if (response.isSuccessful()) {
                    completionSource.setResult(response.body());
                } else if (isClientError(response)) {
                    completionSource.setException(new CredentialFailException.WrongInformationException());
                } else {
                    response.code();
                    // Any other non-successful status, such as a 3xx or 5xx, becomes
                    // ServerException carrying that status code.
                    completionSource.setException(new CredentialFailException.ServerException(response.code()));
                }
            }
        });
        // The task completes later, from the Retrofit callback, and not within this call.
        return completionSource.getTask();
    }
}
