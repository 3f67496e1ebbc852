/*
 * Creates a FinancialRateRepositoryImpl for Koin from the scope's MobileService, DiskCache and
 * User, ignoring the definition parameters.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.financialrate.FinancialRateRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FinancialRateRepositoryDefinition :
    (Scope, DefinitionParameters) -> FinancialRateRepositoryImpl {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FinancialRateRepositoryImpl {
        // The arguments are positional, so they must follow the constructor's order; a missing
        // definition for any of the three types makes this call fail.
        return FinancialRateRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<DiskCache>(),
            scope.get<User>()
        )
    }
}
