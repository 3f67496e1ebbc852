/*
 * Registers a KDataRepository as a Koin scoped definition under the stored qualifier whenever this
 * function is applied to a ScopeDSL block.
 */
package com.privovio.chipk.di

import module.repository.kchart.maink.KDataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class KDataRepositorySaver(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, DefinitionParameters, KDataRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        // The stored function is passed directly as the definition, so Koin calls it with the
        // resolving scope and parameters.
        scopeDsl.scoped(qualifier = qualifier, definition = definition)
    }
}
