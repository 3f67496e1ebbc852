/*
 * Resolves IncomeUseCase from domainScope, shaped to serve as a definition block.
 */
package com.privovio.chipk.di

import module.usecase.income.IncomeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Resolves [IncomeUseCase] from the domain scope. */
class IncomeUseCaseResolver(private val qualifier: Qualifier?): Function2<Scope, DefinitionParameters, IncomeUseCase> {

    /**
     * The factoryScope and parameters go unused, and a null qualifier looks up by type only.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): IncomeUseCase = domainScope.get(
        clazz = IncomeUseCase::class,
        qualifier = qualifier
    )
}
