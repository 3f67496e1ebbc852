/*
 * Registers the given CostDataRepository definition as a scoped Koin entry under a fixed qualifier
 * when applied to a ScopeDSL block, so each scope instance keeps one repository.
 */
package com.privovio.chipk.di

import module.repository.kchart.cost.CostDataRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class CostDataRepositoryBinding(
    private val qualifier: Qualifier,
    private val definition: Definition<CostDataRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            scoped(
                qualifier = qualifier, definition = definition
            )
        }
    }
}
