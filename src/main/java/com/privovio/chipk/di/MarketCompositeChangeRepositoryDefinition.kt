/*
 * Supplies Koin with a MarketCompositeChangeRepositoryImpl built from the scope's DataService,
 * DiskCache and User. The call ignores the passed DefinitionParameters.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import module.cache.DiskCache
import module.repository.compositechange.MarketCompositeChangeRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MarketCompositeChangeRepositoryDefinition :
    Function2<Scope, DefinitionParameters, MarketCompositeChangeRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarketCompositeChangeRepositoryImpl {
        // The three dependencies are passed by position in this exact order.
        return MarketCompositeChangeRepositoryImpl(
            scope.get<DataService>(),
            scope.get<DiskCache>(),
            scope.get<User>()
        )
    }
}
