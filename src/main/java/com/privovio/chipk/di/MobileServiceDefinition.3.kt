/*
 * Koin factory that builds the MobileService through provideConfigMobileService from the scope's
 * OkHttpClient and Gson.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.mobileService.MobileService
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MobileServiceDefinition : (Scope, DefinitionParameters) -> MobileService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MobileService {
        // This lookup is unqualified, so it resolves the default OkHttpClient binding, not the one
        // under OkHttpClientBase.
        val okHttpClient = scope.get<OkHttpClient>()
        val gson = scope.get<Gson>()
        return provideConfigMobileService(
            okHttpClient,
            gson
        )
    }
}
