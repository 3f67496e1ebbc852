/*
 * Builds Retrofit clients on copies of the shared OkHttp client: one for the fixed app host,
 * authorized with the app key, and one for a given member host, authorized with an Identity that
 * can be refreshed on challenges.
 */
package io.privobex.android.sdk.authentication.internal;

import android.text.TextUtils;

import com.jalderio.android.httptask.auth.HttpDefaultAuth;
import com.jalderio.android.httptask.auth.TokenContainer;
import com.jalderio.android.httptask.jaldeRioHttpUtils;
import com.jalderio.android.httptask.interceptor.AuthInterceptor;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.authentication.identity.TokenAuthenticator;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class Utils {

    public static Retrofit createAppRetrofit() {
        OkHttpClient.Builder builder = jaldeRioHttpUtils.getOkHttpClient().newBuilder();
        // The key is read once here, so a key set later does not reach this Retrofit; with no key,
        // requests go out without an auth interceptor.
        final String key = Credential.getKey();
        if (!TextUtils.isEmpty(key)) {
            builder.addInterceptor(new AuthInterceptor(new HttpDefaultAuth(new TokenContainer() {
                @Override
                public String getToken() {
                    return key;
                }
            })));
        }
        return new Retrofit.Builder()
                .baseUrl("https://app.privobex.net")
                .addConverterFactory(MoshiConverterFactory.create())
                .client(builder.build())
                .build();
    }

    public static Retrofit createMemberRetrofit(
            String baseUrl, Identity identity, boolean needWrapData, Interceptor... interceptors) {

        // The interceptor and the authenticator wrap the same Identity, which the authenticator
        // updates in place when it refreshes.
        OkHttpClient.Builder builder = jaldeRioHttpUtils.getOkHttpClient().newBuilder()
                .addInterceptor(new AuthInterceptor(new HttpDefaultAuth(identity)))
                .authenticator(new TokenAuthenticator(identity));

        // Extra interceptors run after the auth interceptor, in the order given; a null array is
        // skipped.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(needWrapData
                        ? MoshiConverterFactory.create().withNullSerialization() : MoshiConverterFactory.create())
                .client(builder.build())
                .build();
    }

    public static Retrofit createMemberRetrofit(
            String baseUrl, Identity identity, Interceptor... interceptors) {

        return createMemberRetrofit(baseUrl, identity, false, interceptors);
    }
}
