/*
 * Resolves BrokerageRelationUseCase from domainScope by the stored qualifier and returns it typed
 * as Any, ignoring the Scope and parameters Koin passes in.
 */
package com.privovio.chipk.di

import module.usecase.brokeragerelation.BrokerageRelationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class BrokerageRelationUseCaseFactory(
    private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        factory: Scope,
        params: DefinitionParameters,
    ): Any = domainScope.get<BrokerageRelationUseCase>(
        qualifier = qualifier,
        parameters = null
    )
}
