/*
 * Registers a scoped HoldingRateUseCase definition under the stored qualifier when applied to a
 * ScopeDSL block, with the supplied function building the instance.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.holdingrate.HoldingRateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

private class DomainScoped356(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, DefinitionParameters, HoldingRateUseCase>
) : Function1<ScopeDSL, Unit> {
    /**
     * The empty run block discards the value scoped returns, so invoke yields Unit.
     */
    override operator fun invoke(scope: ScopeDSL): Unit = scope.scoped<HoldingRateUseCase>( qualifier =
        qualifier, definition = definition).run{  }
}
