/*
 * Koin factory that takes the OkHttpClient bound under the OkHttpClientBase qualifier and passes
 * it, with a timeout in milliseconds, to createOkHttpClientWithTimeout.
 */
package com.privovio.chipk.di

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OkHttpClientWithTimeoutDefinition : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        val okHttpClient = scope.get<OkHttpClient>(qualifier = OkHttpClientBase)
        // 60 seconds converts to 60000 ms, the unit createOkHttpClientWithTimeout receives.
        val timeoutMills = TimeUnit.SECONDS.toMillis(60L)
        return createOkHttpClientWithTimeout(
            okHttpClient,
            timeoutMills
        )
    }
}
