/*
 * Forwards TradeDateUseCase requests from any Koin scope to domainScope, returning the instance
 * registered there for the held qualifier.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda
import module.usecase.tradedate.TradeDateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// TradeDateUseCase
class TradeDateUseCaseDomainScopedFactory(
    private val qualifier: Qualifier?,
) : Lambda<TradeDateUseCase>(2),
    Function2<Scope, DefinitionParameters, TradeDateUseCase> {
    /**
     * Neither factoryScope nor parameters is read, so the result depends only on domainScope and
     * qualifier.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): TradeDateUseCase =
        domainScope.get(
            qualifier = qualifier,
        )
}
