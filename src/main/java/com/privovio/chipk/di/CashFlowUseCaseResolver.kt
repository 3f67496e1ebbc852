/*
 * Supplies CashFlowUseCase to Koin by fetching it, under the stored qualifier, from the scope that
 * getDomainScope() returns.
 */
package com.privovio.chipk.di

import module.usecase.cashflow.CashFlowUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class CashFlowUseCaseResolver(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, CashFlowUseCase> {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): CashFlowUseCase {
        // Neither the factory scope nor the parameters handed in by Koin take part in the lookup.
        return getDomainScope().get(qualifier = qualifier)
    }
}
