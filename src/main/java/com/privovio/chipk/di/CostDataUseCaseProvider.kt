/*
 * Supplies a CostDataUseCase by looking it up in domainScope with the stored qualifier, so callers
 * receive the instance that domainScope holds rather than a new one.
 */
package com.privovio.chipk.di

import module.usecase.kchart.cost.CostDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class CostDataUseCaseProvider(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, CostDataUseCase> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): CostDataUseCase {
        return domainScope.get(
            qualifier = qualifier
        )
    }
}
