/*
 * Registers the given MinuteKDataUseCase definition as scoped under a fixed qualifier when invoked
 * on a ScopeDSL block, keeping one use case per scope instance.
 */
package com.privovio.chipk.di

import module.usecase.kchart.minutek.MinuteKDataUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class MinuteKDataUseCaseBinding(
    private val qualifier: Qualifier,
    private val definition: Definition<MinuteKDataUseCase>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            scoped(
                qualifier = qualifier, definition = definition
            )
        }
    }
}
