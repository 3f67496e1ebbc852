/*
 * Registers a KDataUseCase as a Koin scoped definition under the stored qualifier whenever this
 * function is applied to a ScopeDSL block.
 */
package com.privovio.chipk.di

import module.usecase.kchart.maink.KDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class KDataUseCaseSaver(private val qualifier: Qualifier, private val definition: Function2<Scope, DefinitionParameters, KDataUseCase>) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        // The lambda's receiver is the resolving Scope, so `this` and params are handed to the
        // stored definition unchanged.
        scopeDsl.scoped(qualifier = qualifier) { params ->
            definition.invoke(this, params)
        }
    }
}
