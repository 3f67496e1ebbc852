/*
 * Satisfies a Koin request for BrokerageTradeVolumesRepository by looking it up in domainScope
 * under the qualifier fixed at construction.
 */
package com.privovio.chipk.di

import module.repository.brokeragetradevolumes.BrokerageTradeVolumesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Its function type matches Koin's Definition, so it can be passed as the definition a
 * Registration expects.
 */
class BrokerageTradeVolumesRepositoryFactory(private val qualifier: Qualifier?) :
    (Scope, DefinitionParameters) -> BrokerageTradeVolumesRepository {
    /**
     * The lookup ignores both arguments and always goes to domainScope.
     */
    override fun invoke(scope: Scope, parametersDefinition: DefinitionParameters): BrokerageTradeVolumesRepository =
        domainScope.get(
            clazz = BrokerageTradeVolumesRepository::class,
            qualifier = qualifier
        )
}
