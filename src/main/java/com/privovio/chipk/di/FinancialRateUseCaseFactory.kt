/*
 * Builds a FinancialRateUseCaseImpl around the FinancialRateRepository the scope resolves. The
 * definition parameters are not read.
 */
package com.privovio.chipk.di

import module.repository.financialrate.FinancialRateRepository
import module.usecase.financialrate.FinancialRateUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FinancialRateUseCaseFactory : (Scope, DefinitionParameters) -> FinancialRateUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FinancialRateUseCaseImpl {
        // The lookup is by interface type, so some implementation must be bound to
        // FinancialRateRepository in the scope.
        val repository = scope.get<FinancialRateRepository>()
        return FinancialRateUseCaseImpl(repository)
    }
}
