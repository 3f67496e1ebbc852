/*
 * A Koin definition function that resolves PriceMonitorUseCase from domainScope regardless of the
 * scope asking for it.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda

import module.usecase.pricemonitor.PriceMonitorUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PriceMonitorUseCaseGetter(
    private val qualifier: Qualifier?,

    ) : Lambda<PriceMonitorUseCase>(2), Function2<Scope, DefinitionParameters, PriceMonitorUseCase> {

    /**
     * Parameters passed at resolution time are discarded. The stored qualifier, possibly null, is
     * the only input to domainScope.get.
     */
    override fun invoke (
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): PriceMonitorUseCase {
        // Always resolved from the domain scope, not the requesting scope
        return domainScope.get(qualifier =qualifier)
    }
}
