/*
 * Adds a scoped InternationalIndexRepository definition, under an optional qualifier, to whichever
 * Koin scope block applies it.
 */
package com.privovio.chipk.di

import module.repository.dawnreport.InternationalIndexRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class InternationalIndexRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<InternationalIndexRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(it: ScopeDSL) {
        // A null qualifier binds the definition by type alone.
        it.scoped(qualifier = qualifier, definition = definition)
    }
}
