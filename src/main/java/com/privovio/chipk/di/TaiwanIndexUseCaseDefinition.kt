/*
 * Builds TaiwanIndexUseCaseImpl for Koin by combining the Taiwan stocks and Taiwan futures index
 * repositories from the scope.
 */
package com.privovio.chipk.di

import module.repository.dawnreport.TaiwanFuturesIndexRepository
import module.repository.dawnreport.TaiwanStocksIndexRepository
import module.usecase.dawnreport.TaiwanIndexUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TaiwanIndexUseCaseDefinition : Function2<Scope, DefinitionParameters, TaiwanIndexUseCaseImpl> {
    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): TaiwanIndexUseCaseImpl {
        // The stocks repository goes first and the futures repository second; both are requested
        // by interface type, so each needs its own binding in the scope.
        return TaiwanIndexUseCaseImpl(
            p1.get<TaiwanStocksIndexRepository>(),
            p1.get<TaiwanFuturesIndexRepository>(),
        )
    }
}
