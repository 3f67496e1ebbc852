/*
 * Each invoke looks up BrokerageTradeVolumesUseCase in domainScope by class and stored qualifier;
 * a null qualifier selects the unqualified definition.
 */
package com.privovio.chipk.di

import module.usecase.brokeragetradevolumes.BrokerageTradeVolumesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class BrokerageTradeVolumesUseCaseFactory(private val qualifier: Qualifier?) :
    (Scope, DefinitionParameters) -> BrokerageTradeVolumesUseCase {
    /**
     * The scope Koin passes in plays no part in the lookup.
     */
    override fun invoke(scope: Scope, parametersDefinition: DefinitionParameters): BrokerageTradeVolumesUseCase =
        domainScope.get(
            clazz = BrokerageTradeVolumesUseCase::class,
            qualifier = qualifier
        )
}
