/*
 * Registers a scoped MinuteKService definition under the stored qualifier when applied to a
 * ScopeDSL block, with the supplied function building the instance.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.minutekline.MinuteKService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

private class MinuteKServiceDomainScopedRegistration(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, DefinitionParameters, MinuteKService>
) : Function1<ScopeDSL, Unit> {
    /**
     * The empty run block discards the value scoped returns, so invoke yields Unit.
     */
    override operator fun invoke(scope: ScopeDSL): Unit = scope.scoped<MinuteKService>( qualifier =
        qualifier, definition = definition).run{  }
}
