/*
 * Supplies HoldingRateUseCase by looking it up in domainScope under the stored qualifier, in the
 * (Scope, DefinitionParameters) function shape Koin uses for definitions.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.holdingrate.HoldingRateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

private class DomainScoped355(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, HoldingRateUseCase> {
    override operator fun
            /**
             * Both arguments go unused; the lookup passes null parameters, so arguments given to
             * this definition never reach domainScope.
             */
            invoke(factory: Scope, parameters: DefinitionParameters): HoldingRateUseCase = domainScope.get(
        clazz = HoldingRateUseCase::class,
                qualifier = qualifier,
                parameters = null)
}
