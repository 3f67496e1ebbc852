/*
 * Supplies a Koin definition that resolves Retrofit from the given scope and hands it to
 * provideOceanService, ignoring the definition parameters.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.oceanService.OceanService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Builds the OceanService from the scope's Retrofit instance.
 */
internal object OceanServiceDefinition : (Scope, DefinitionParameters) -> OceanService {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): OceanService {
        return provideOceanService(scope.get<Retrofit>())
    }
}
