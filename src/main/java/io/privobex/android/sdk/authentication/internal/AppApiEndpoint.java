/*
 * Declares two app API calls as Retrofit POSTs with query parameters; the nested classes are the
 * JSON bodies, filled by field name, so account_id follows the server's key.
 */
package io.privobex.android.sdk.authentication.internal;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AppApiEndpoint {

    @POST("/api/v1/app/token")
    Call<TokenValidateResponse> validate(@Query("client_id") String clientId, @Query("signature") String signature);

    @POST("/api/v1/app/members/token")
    Call<RefreshTokenResponse> refreshToken(@Query("refresh_token") String refreshToken);

    class RefreshTokenResponse {
        public String token;
    }

    class TokenValidateResponse {
        public String account_id;
        public String token;
    }
}
