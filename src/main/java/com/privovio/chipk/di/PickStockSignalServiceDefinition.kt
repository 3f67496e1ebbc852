/*
 * Provides a PickStockSignalService to Koin by passing the scope's Retrofit instance to
 * provideUserConditionService.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.usercondition.pickstocksignal.PickStockSignalService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object PickStockSignalServiceDefinition :
    Function2<Scope, DefinitionParameters, PickStockSignalService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PickStockSignalService {
        // The helper's result is returned as the service, and the parameters argument is ignored.
        return provideUserConditionService(scope.get<Retrofit>())
    }
}
