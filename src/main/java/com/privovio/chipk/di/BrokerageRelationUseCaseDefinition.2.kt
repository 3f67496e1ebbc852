/*
 * Builds a BrokerageRelationUseCaseImpl for Koin from values resolved in the calling scope. The
 * object has the same shape as a Koin definition function, taking a scope and parameters. It
 * constructs the repository directly and then pairs it with a trade date use case looked up from
 * the scope.
 */
package com.privovio.chipk.di

import module.repository.brokeragerelation.BrokerageRelationRepository
import module.repository.brokeragerelation.BrokerageRelationRepositoryImpl
import module.usecase.brokeragerelation.BrokerageRelationUseCaseImpl
import module.usecase.tradedate.TradeDateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 提供 [BrokerageRelationUseCaseImpl] 的實例
 */
object BrokerageRelationUseCaseDefinition : (Scope, DefinitionParameters) -> BrokerageRelationUseCaseImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): BrokerageRelationUseCaseImpl {

        // Each invocation creates a fresh repository. Each scope.get() is resolved by the
        // constructor parameter's type, so Koin throws if the scope lacks any of the three
        // bindings.
        val brokerageRelationRepository: BrokerageRelationRepository = BrokerageRelationRepositoryImpl(
            dataService = scope.get(),
            diskCache = scope.get(),
            user = scope.get()
        )

        // The explicit type argument makes Koin look up the binding registered under
        // TradeDateUseCase itself.
        val tradeDateUseCase = scope.get<TradeDateUseCase>()

        return BrokerageRelationUseCaseImpl(
            brokerageRelationRepository = brokerageRelationRepository,
            tradeDateUseCase = tradeDateUseCase
        )
    }
}
