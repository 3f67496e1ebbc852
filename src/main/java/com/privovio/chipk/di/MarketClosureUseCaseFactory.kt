/*
 * Koin definition function that provides MarketClosureUseCase by resolving it from domainScope
 * rather than constructing it.
 */
package com.privovio.chipk.di

import module.usecase.marketclosure.MarketClosureUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/** Resolves the [MarketClosureUseCase] from the shared domain scope. */
class MarketClosureUseCaseFactory(private val qualifier: Qualifier?) : Lambda<MarketClosureUseCase>(2),
    Function2<Scope, DefinitionParameters, MarketClosureUseCase> {
    /**
     * Neither argument is used; the stored qualifier, null meaning unqualified, is the only input
     * to the lookup, and no parameters are forwarded.
     */
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): MarketClosureUseCase = domainScope.get<MarketClosureUseCase>(this.qualifier, null as Function0<DefinitionParameters>?)
}
