/*
 * Registers the supplied RetailVolumeRepository definition as a scoped Koin entry under the stored
 * qualifier when applied to a ScopeDSL block, giving one repository per scope instance.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.retailvolume.RetailVolumeRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class RetailVolumeRepositoryBinding(
    private val qualifier: Qualifier,
    private val definition: Definition<RetailVolumeRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            scoped(
                qualifier = qualifier, definition = definition
            )
        }
    }
}
