/*
 * Adapts a type lookup into a Koin definition lambda, so a BrokerageTradeStatisticUseCase
 * requested from any scope is served by whatever domainScope holds under the given qualifier.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda
import module.usecase.brokeragetradestatistic.BrokerageTradeStatisticUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// BrokerageTradeStatisticUseCase
class BrokerageTradeStatisticUseCaseDomainScopedFactory(
    private val qualifier: Qualifier?,
) : Lambda<BrokerageTradeStatisticUseCase>(2),
    Function2<Scope, DefinitionParameters, BrokerageTradeStatisticUseCase> {
    /**
     * The scope and parameters Koin passes in are ignored; a null qualifier asks domainScope for
     * its unqualified binding.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): BrokerageTradeStatisticUseCase =
        domainScope.get(
            qualifier = qualifier,
        )
}
