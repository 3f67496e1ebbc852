/*
 * Registers ChipDistributionRepository as a scoped Koin definition when applied to a ScopeDSL
 * block, binding the stored definition lambda under the optional qualifier.
 */
package com.privovio.chipk.di

import module.repository.ChipDistributionRepository

import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class ChipDistributionRepositoryScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<ChipDistributionRepository>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(qualifier = qualifier, definition = definition)
    }

}
