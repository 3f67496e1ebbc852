/*
 * Koin factory that assembles an OkHttpClient by resolving three collaborators (the
 * ChuckerInterceptor, the AuthorizationRepository and the CmoneyApiTraceInterceptor) and passing
 * them to createOkHttpClientBase in that order.
 */
package com.privovio.chipk.di

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.privovio.mobilebackend.interceptor.AuthorizationRepository
import module.CmoneyApiTraceInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OkHttpClientDefinition : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        val chuckerInterceptor = scope.get<ChuckerInterceptor>()
        // Resolved by the AuthorizationRepository type, so a binding for exactly that type must
        // exist or get throws.
        val authorizationRepository = scope.get<AuthorizationRepository>()
        val cmoneyApiTraceInterceptor = scope.get<CmoneyApiTraceInterceptor>()
        return createOkHttpClientBase(
            chuckerInterceptor,
            authorizationRepository,
            cmoneyApiTraceInterceptor
        )
    }
}
