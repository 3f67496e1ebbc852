/*
 * Exposes CustomGroupService to Koin by fetching the scope's Retrofit instance and calling
 * provideCustomGroupService on it. The definition parameters are ignored.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.mobileService.customgroup.CustomGroupService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object CustomGroupServiceFactory : (Scope, DefinitionParameters) -> CustomGroupService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomGroupService {
        // This needs a Retrofit definition reachable from the scope.
        return scope.get<Retrofit>().provideCustomGroupService()
    }
}
