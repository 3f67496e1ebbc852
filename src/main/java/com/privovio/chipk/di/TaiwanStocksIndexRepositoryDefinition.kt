/*
 * Adds a scoped TaiwanStocksIndexRepository definition, under an optional qualifier, to whichever
 * Koin scope block applies it.
 */
package com.privovio.chipk.di

import module.repository.dawnreport.TaiwanStocksIndexRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class TaiwanStocksIndexRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<TaiwanStocksIndexRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(it: ScopeDSL) {
        // A null qualifier binds the definition by type alone.
        it.scoped(qualifier = qualifier, definition = definition)
    }
}
