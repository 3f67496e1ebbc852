/*
 * Supplies RsiUseCaseImpl to Koin, taking its RsiRepository from the scope passed to invoke.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2
import module.repository.kchart.subchart.rsi.RsiRepository
import module.usecase.kchart.subchart.rsi.RsiUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RsiUseCaseImplDefinition : Function2<Scope, DefinitionParameters, RsiUseCaseImpl> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): RsiUseCaseImpl {
        // Requested through the RsiRepository interface, so it resolves to whatever implementation
        // is bound to that interface, for example RsiRepositoryImpl.
        val rsiRepository = scope.get<RsiRepository>()
        return RsiUseCaseImpl(
            rsiRepository = rsiRepository
        )
    }
}
