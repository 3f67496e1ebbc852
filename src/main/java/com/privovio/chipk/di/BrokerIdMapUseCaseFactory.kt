/*
 * Each call resolves a BrokerIdMapUseCase from domainScope using the qualifier given at
 * construction, so it can act as a Koin definition.
 */
package com.privovio.chipk.di

import module.usecase.brokeridmap.BrokerIdMapUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class BrokerIdMapUseCaseFactory(private val qualifier: Qualifier?) :
    (Scope, DefinitionParameters) -> BrokerIdMapUseCase {
    /**
     * The scope and parameters Koin passes in are not used.
     */
    override fun invoke(scope: Scope, parametersDefinition: DefinitionParameters): BrokerIdMapUseCase =
        domainScope.get(
            clazz = BrokerIdMapUseCase::class,
            qualifier = qualifier
        )
}
