/*
 * Fetches BalanceUseCase from domainScope, shaped as a definition block function.
 */
package com.privovio.chipk.di

import module.usecase.balance.BalanceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Resolves [BalanceUseCase] from the domain scope. */
class BalanceUseCaseResolver(private val qualifier: Qualifier?): Function2<Scope, DefinitionParameters, BalanceUseCase> {

    /**
     * Neither argument is used, and a null qualifier means a lookup by type only.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): BalanceUseCase = domainScope.get(
        clazz = BalanceUseCase::class,
        qualifier = qualifier
    )
}
