/*
 * Hands out the BrokerageBranchTradeHistoryUseCase held in domainScope. Its Function2 shape
 * matches Koin's Definition, so an instance can act as a binding's creation lambda.
 */
package com.privovio.chipk.di

import module.usecase.brokeragebranchtradehistory.BrokerageBranchTradeHistoryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class BrokerageBranchTradeHistoryUseCaseFactory(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, Any> {
    // Resolves from the shared domain scope, not from the requesting scope.
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        // Both arguments are ignored, so parameters passed at lookup never reach the instance.
        return domainScope.get<BrokerageBranchTradeHistoryUseCase>(qualifier)
    }
}
