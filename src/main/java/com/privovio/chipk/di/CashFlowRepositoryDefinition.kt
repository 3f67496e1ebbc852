/*
 * Creates a CashFlowRepositoryImpl for Koin from the scope's MobileService, DiskCache and User,
 * ignoring any definition parameters.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.cashflow.CashFlowRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CashFlowRepositoryDefinition :
    Function2<Scope, DefinitionParameters, CashFlowRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CashFlowRepositoryImpl {
        // The arguments are positional, so their order must match the constructor, and each
        // scope.get fails if its type has no definition.
        return CashFlowRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<DiskCache>(),
            scope.get<User>()
        )
    }
}
