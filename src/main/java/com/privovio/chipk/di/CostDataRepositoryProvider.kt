/*
 * Supplies a CostDataRepository to Koin by fetching it from domainScope under the stored
 * qualifier, so the instance is whichever one domainScope holds for that qualifier.
 */
package com.privovio.chipk.di

import module.repository.kchart.cost.CostDataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class CostDataRepositoryProvider(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, CostDataRepository> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): CostDataRepository {
        return domainScope.get(
            qualifier = qualifier
        )
    }
}
