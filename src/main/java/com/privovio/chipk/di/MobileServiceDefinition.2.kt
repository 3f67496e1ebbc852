/*
 * Provides the MobileService for Koin by passing the scope's Retrofit instance to
 * provideMobileService, so a Retrofit definition must exist first.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.mobileService.MobileService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object MobileServiceDefinition : (Scope, DefinitionParameters) -> MobileService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MobileService {
        // The definition parameters are not used.
        return provideMobileService(scope.get<Retrofit>())
    }
}
