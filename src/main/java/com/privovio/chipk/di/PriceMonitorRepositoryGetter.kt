/*
 * A Koin definition function that returns the PriceMonitorRepository registered in domainScope,
 * for scopes that need to reuse it.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda

import module.repository.pricemonitor.PriceMonitorRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PriceMonitorRepositoryGetter(
    private val qualifier: Qualifier?,

    ) : Lambda<PriceMonitorRepository>(2), Function2<Scope, DefinitionParameters, PriceMonitorRepository> {

    /**
     * Only the qualifier captured at construction reaches domainScope.get. The incoming scope and
     * parameters have no effect on which instance is returned.
     */
    override fun invoke (
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): PriceMonitorRepository {
        // Always resolved from the domain scope, not the requesting scope
        return domainScope.get(qualifier =qualifier)
    }
}
