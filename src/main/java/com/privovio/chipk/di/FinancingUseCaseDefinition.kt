/*
 * Wraps a FinancingShortSaleRepository from the Koin scope in FinancingUseCase, the
 * margin-financing counterpart to ShortSaleUseCase, which is built from the same repository type.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.financingshortsale.FinancingShortSaleRepository
import module.usecase.kchart.subchart.financingshortsale.FinancingUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 融資變化Usecase
 */
internal object FinancingUseCaseDefinition : Function2<Scope, DefinitionParameters, FinancingUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FinancingUseCase {
        val repository: FinancingShortSaleRepository = scope.get()
        return FinancingUseCase(repository)
    }
}
