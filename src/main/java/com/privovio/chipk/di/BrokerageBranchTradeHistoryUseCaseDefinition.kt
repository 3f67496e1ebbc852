/*
 * Registers BrokerageBranchTradeHistoryUseCase in a Koin scope. Applying an instance to a ScopeDSL
 * saves one bean, built by the given definition lambda and keyed by the given qualifier.
 */
package com.privovio.chipk.di

import module.usecase.brokeragebranchtradehistory.BrokerageBranchTradeHistoryUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class BrokerageBranchTradeHistoryUseCaseDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<*>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // Single kind keeps one shared instance per scope, and isCreatedAtStart = false delays
        // building it until it is first looked up.
        scope.scopeDefinition.save(
            BeanDefinition(scope.scopeDefinition, BrokerageBranchTradeHistoryUseCase::class, qualifier, definition, Kind.Single, emptyList(), Options(isCreatedAtStart = false, override = false))
        )
    }
}
