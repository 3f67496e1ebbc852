/*
 * Adds a TradeDateUseCase definition to a Koin scope declaration: invoked with a ScopeDSL, it
 * registers the captured builder as scoped under the captured qualifier.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda
import module.usecase.tradedate.TradeDateUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

// TradeDateUseCase
class TradeDateUseCaseDomainScopedSingle(
    private val qualifier: Qualifier?,
    private val definition: Definition<TradeDateUseCase>,
) : Lambda<Unit>(1),
    Function1<ScopeDSL, Unit> {
    /**
     * Within one scope instance, repeated lookups of TradeDateUseCase return the instance the
     * definition produced on first use.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(
            qualifier = qualifier,
            definition = definition,
        )
    }
}
