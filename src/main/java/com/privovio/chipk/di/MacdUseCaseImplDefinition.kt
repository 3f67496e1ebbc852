/*
 * Provides MacdUseCaseImpl to Koin with a MacdRepository taken from the scope.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2
import module.repository.kchart.subchart.macd.MacdRepository
import module.usecase.kchart.subchart.macd.MacdUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MacdUseCaseImplDefinition : Function2<Scope, DefinitionParameters, MacdUseCaseImpl> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): MacdUseCaseImpl {
        // Looked up by the MacdRepository interface, so the use case does not depend on which
        // implementation, such as MacdRepositoryImpl, the module bound to it.
        val macdRepository = scope.get<MacdRepository>()
        return MacdUseCaseImpl(
            macdRepository = macdRepository
        )
    }

}
