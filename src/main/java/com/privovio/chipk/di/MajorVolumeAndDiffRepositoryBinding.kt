/*
 * Applied to a ScopeDSL block, registers the supplied MajorVolumeAndDiffRepository definition as a
 * scoped entry under the stored qualifier, so that every resolution within one scope instance
 * shares a single repository.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.majorvolumeanddiff.MajorVolumeAndDiffRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class MajorVolumeAndDiffRepositoryBinding(
    private val qualifier: Qualifier,
    private val definition: Definition<MajorVolumeAndDiffRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            scoped(
                qualifier = qualifier, definition = definition
            )
        }
    }
}
