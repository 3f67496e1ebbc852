/*
 * Registers a scoped HoldingRateRepository definition under the stored qualifier when applied to a
 * ScopeDSL block; the supplied definition function builds the instance whenever that scope first
 * needs one.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.holdingrate.HoldingRateRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

private class HoldingRateRepositoryDomainScopedRegistration(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, DefinitionParameters, HoldingRateRepository>
) : Function1<ScopeDSL, Unit> {
    /**
     * The empty run block discards the value scoped returns, so invoke yields Unit.
     */
    override operator fun invoke(scope: ScopeDSL): Unit = scope.scoped<HoldingRateRepository>( qualifier =
        qualifier, definition = definition).run{  }
}
