/*
 * Answers authentication challenges by refreshing the token once and retrying. authenticate first
 * counts the responses in the chain, then refreshIdentity posts the current token to the app
 * refresh endpoint and, on success, writes the new token into the same Identity the caller shares,
 * and the failed request is rebuilt with it.
 */
package io.privobex.android.sdk.authentication.identity;

import android.text.TextUtils;

import com.jalderio.android.httptask.AuthorizationHandler;
import com.jalderio.android.httptask.auth.HttpDefaultAuth;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.internal.AppApiEndpoint;
import io.privobex.android.sdk.authentication.internal.Utils;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

public class TokenAuthenticator implements Authenticator {

    private Identity identity;

    public TokenAuthenticator(Identity identity) {
        this.identity = identity;
    }

    private static int countPriorResponses(Response response) {
        // Counts this response too: a first challenge gives 1, and a challenge to the retried
        // request gives 2.
        int count = 1;
        while ((response = response.priorResponse()) != null) {
            count++;
        }
        return count;
    }

    private static boolean refreshIdentity(Identity identity) {
        if (!TextUtils.isEmpty(Credential.getKey())) {
            AppApiEndpoint endpoint = Utils.createAppRetrofit()
                    .create(AppApiEndpoint.class);
            Call<AppApiEndpoint.RefreshTokenResponse> call =
                    endpoint.refreshToken(identity.getToken());
            try {
                // Runs synchronously; any exception, including one from a null body, is swallowed
                // and yields false.
                retrofit2.Response<AppApiEndpoint.RefreshTokenResponse> response = call.execute();
                if (response.isSuccessful()) {
                    String token = response.body().token;
                    if (!TextUtils.isEmpty(token)) {
                        identity.resetToken(token);
                        return true;
                    }
                }
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Returning null makes OkHttp give up and return the challenged response, so each request
        // is retried at most once.
        if (countPriorResponses(response) >= 2 || !refreshIdentity(identity)) {
            return null;
        }
        Request.Builder builder = response.request().newBuilder();
        AuthorizationHandler.addCredentials(new HttpDefaultAuth(identity), builder);
        return builder.build();
    }
}
