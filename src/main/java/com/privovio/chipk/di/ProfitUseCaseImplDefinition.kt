/*
 * Creates a ProfitUseCaseImpl for Koin, injecting whatever ProfitRepository the scope resolves.
 */
package com.privovio.chipk.di

import module.repository.profit.ProfitRepository
import module.usecase.profit.ProfitUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * [ProfitUseCaseImpl] 實作依賴
 */
internal object ProfitUseCaseImplDefinition :
    Function2<Scope, DefinitionParameters, ProfitUseCaseImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfitUseCaseImpl {
        // The lookup is by the ProfitRepository type, not ProfitRepositoryImpl, so it needs a
        // definition bound to that type.
        val profitRepository = scope.get<ProfitRepository>()
        return ProfitUseCaseImpl(
            profitRepository = profitRepository
        )
    }
}
