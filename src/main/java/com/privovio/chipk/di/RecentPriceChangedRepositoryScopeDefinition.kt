/*
 * Adds RecentPriceChangedRepository as a scoped definition to the ScopeDSL it receives, so each
 * scope instance lazily builds and reuses its own instance, selected by the optional qualifier.
 */
package com.privovio.chipk.di

import module.repository.recentpricechanged.RecentPriceChangedRepository

import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class RecentPriceChangedRepositoryScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<RecentPriceChangedRepository>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(qualifier = qualifier, definition = definition)
    }

}
