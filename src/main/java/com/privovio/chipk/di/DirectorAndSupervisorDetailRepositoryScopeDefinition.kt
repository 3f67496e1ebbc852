/*
 * Adds a scoped DirectorAndSupervisorDetailRepository definition to the ScopeDSL it is invoked on,
 * so Koin builds it lazily, once per scope instance, under the given qualifier.
 */
package com.privovio.chipk.di

import module.repository.DirectorAndSupervisorDetailRepository

import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class DirectorAndSupervisorDetailRepositoryScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<DirectorAndSupervisorDetailRepository>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(qualifier = qualifier, definition = definition)
    }

}
