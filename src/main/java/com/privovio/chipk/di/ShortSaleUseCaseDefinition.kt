/*
 * Counterpart of FinancingUseCaseDefinition: resolves the same FinancingShortSaleRepository type
 * from the Koin scope and wraps it in ShortSaleUseCase for the short-sale side.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.financingshortsale.FinancingShortSaleRepository
import module.usecase.kchart.subchart.financingshortsale.ShortSaleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 融券變化Usecase
 */
internal object ShortSaleUseCaseDefinition : Function2<Scope, DefinitionParameters, ShortSaleUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ShortSaleUseCase {
        val repository: FinancingShortSaleRepository = scope.get()
        return ShortSaleUseCase(repository)
    }
}
