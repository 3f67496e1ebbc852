/*
 * Koin factory that takes the scope's Retrofit instance and hands it to provideDownloadService, so
 * the service is created from that shared Retrofit configuration.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.DownloadService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object DownloadServiceDefinition : (Scope, DefinitionParameters) -> DownloadService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DownloadService {
        val retrofit = scope.get<Retrofit>()
        return provideDownloadService(retrofit)
    }
}
