/*
 * Registers IndexRepository as a scoped definition in whichever ScopeDSL invokes it, keyed by the
 * optional qualifier, where null binds the type without qualification.
 */
package com.privovio.chipk.di

import module.repository.productk.IndexRepository

import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class IndexRepositoryScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<IndexRepository>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(qualifier = qualifier, definition = definition)
    }

}
