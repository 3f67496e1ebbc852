/*
 * Supplies Koin with a StockStatusRepositoryImpl built from four scope dependencies:
 * MobileService, DiskCache, User and JsonParser. Of the repositories in this package, it is the
 * only one that also receives a JsonParser.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.stockstatus.StockStatusRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockStatusRepositoryDefinition :
    Function2<Scope, DefinitionParameters, StockStatusRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockStatusRepositoryImpl {
        // The constructor arguments are positional, so this order matters, and the
        // DefinitionParameters go unused.
        return StockStatusRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<DiskCache>(),
            scope.get<User>(),
            scope.get<JsonParser>(),
        )
    }
}
