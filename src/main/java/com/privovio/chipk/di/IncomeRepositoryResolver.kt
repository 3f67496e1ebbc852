/*
 * Looks up IncomeRepository in domainScope, matching the block type a definition takes.
 */
package com.privovio.chipk.di

import module.repository.income.IncomeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Resolves [IncomeRepository] from the domain scope. */
class IncomeRepositoryResolver(private val qualifier: Qualifier?): Function2<Scope, DefinitionParameters, IncomeRepository> {

    /**
     * The passed scope and parameters are ignored, and a null qualifier resolves by type alone.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): IncomeRepository = domainScope.get(
        clazz = IncomeRepository::class,
        qualifier = qualifier
    )
}
