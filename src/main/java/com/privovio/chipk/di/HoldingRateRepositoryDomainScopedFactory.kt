/*
 * Supplies HoldingRateRepository by looking it up in domainScope under the stored qualifier, in
 * the (Scope, DefinitionParameters) function shape Koin uses for definitions.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.holdingrate.HoldingRateRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

private class HoldingRateRepositoryDomainScopedFactory(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, HoldingRateRepository> {
    override operator fun
            /**
             * Both the receiving scope and the incoming parameters are ignored; the lookup always
             * passes null parameters to domainScope.
             */
            invoke(factory: Scope, parameters: DefinitionParameters): HoldingRateRepository = domainScope.get(
        clazz = HoldingRateRepository::class,
                qualifier = qualifier,
                parameters = null)
}
