/*
 * Retrofit declaration of the one GET request that fetches the expected certificate hash for a
 * client id and secret, sent as query parameters.
 */
package com.jalderio.android.manager.sdk;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SdkValidationTask {
    @GET ("/oauth/certificates")
    Call<HashKeyResponse> getHashKey (@Query ("client_id") String clientId, @Query ("client_secret") String clientSecret);

    final class HashKeyResponse {
        public String android_certificate;
    }
}
