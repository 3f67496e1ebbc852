/*
 * Registers the given VolumeUseCase definition as scoped under a fixed qualifier when invoked on a
 * ScopeDSL block, so one use case exists per scope instance.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.VolumeUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class VolumeUseCaseBinding(
    private val qualifier: Qualifier,
    private val definition: Definition<VolumeUseCase>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            scoped(
                qualifier = qualifier, definition = definition
            )
        }
    }
}
