/*
 * Lets a scope block register ChipStatisticUseCase by invoking this object with the block's
 * ScopeDSL, which forwards the stored qualifier and definition to scoped.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda
import module.usecase.chipstatistic.ChipStatisticUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

// ChipStatisticUseCase
class ChipStatisticUseCaseDomainScopedSingle(
    private val qualifier: Qualifier?,
    private val definition: Definition<ChipStatisticUseCase>,
) : Lambda<Unit>(1),
    Function1<ScopeDSL, Unit> {
    /**
     * The definition lambda runs on first lookup within each scope instance, after which that
     * scope returns the cached result.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(
            qualifier = qualifier,
            definition = definition,
        )
    }
}
