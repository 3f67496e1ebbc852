/*
 * Supplies a CashFlowUseCaseImpl to Koin around the scope's CashFlowRepository; lookup parameters
 * go unused.
 */
package com.privovio.chipk.di

import module.repository.cashflow.CashFlowRepository
import module.usecase.cashflow.CashFlowUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CashFlowUseCaseDefinition : Function2<Scope, DefinitionParameters, CashFlowUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CashFlowUseCaseImpl {
        // The lookup is by the interface type, so the repository must be bound as
        // CashFlowRepository, not only as its implementation.
        return CashFlowUseCaseImpl(
            scope.get<CashFlowRepository>()
        )
    }
}
