/*
 * Builds an IncomeRepositoryImpl for Koin from the scope's MobileService, DiskCache and User;
 * lookup parameters are never read.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.income.IncomeRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IncomeRepositoryDefinition : Function2<Scope, DefinitionParameters, IncomeRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): IncomeRepositoryImpl {
        // The argument order must match the constructor, and each scope.get fails if its type has
        // no definition in the scope.
        return IncomeRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<DiskCache>(),
            scope.get<User>()
        )
    }
}
