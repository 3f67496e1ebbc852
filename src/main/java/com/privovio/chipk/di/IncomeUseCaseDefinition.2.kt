/*
 * Supplies an IncomeUseCaseImpl to Koin around the scope's IncomeRepository; lookup parameters go
 * unused.
 */
package com.privovio.chipk.di

import module.repository.income.IncomeRepository
import module.usecase.income.IncomeUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IncomeUseCaseDefinition : Function2<Scope, DefinitionParameters, IncomeUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): IncomeUseCaseImpl {
        // The lookup is by the interface type, so the repository must be bound as
        // IncomeRepository, not only as its implementation.
        return IncomeUseCaseImpl(
            scope.get<IncomeRepository>()
        )
    }
}
