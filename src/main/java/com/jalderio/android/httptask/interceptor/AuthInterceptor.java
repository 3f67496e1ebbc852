/*
 * OkHttp interceptor that copies each outgoing request and lets AuthorizationHandler add
 * credentials from the given HttpAuthorization. It then passes the rebuilt request on down the
 * chain.
 */
package com.jalderio.android.httptask.interceptor;

import com.jalderio.android.httptask.AuthorizationHandler;
import com.jalderio.android.httptask.auth.HttpAuthorization;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    private final HttpAuthorization authorization;

    public AuthInterceptor(HttpAuthorization authorization) {
        this.authorization = authorization;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuild = chain.request().newBuilder();

        // With a null authorization the request is forwarded unchanged, apart from being rebuilt.
        if (authorization != null) {
            AuthorizationHandler.addCredentials(authorization, requestBuild);
        }

        return chain.proceed(requestBuild.build());
    }
}
