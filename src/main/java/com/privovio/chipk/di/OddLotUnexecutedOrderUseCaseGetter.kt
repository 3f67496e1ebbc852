/*
 * Resolves OddLotUnexecutedOrderUseCase from domainScope using the qualifier passed at
 * construction.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.unexecutedorder.OddLotUnexecutedOrderUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class OddLotUnexecutedOrderUseCaseGetter(
    private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, OddLotUnexecutedOrderUseCase> {
    /**
     * The scope and parameters handed in are ignored. The lookup always hits domainScope with the
     * stored qualifier and null parameters.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): OddLotUnexecutedOrderUseCase {
        return domainScope.get<OddLotUnexecutedOrderUseCase>(
            qualifier = qualifier,
            parameters = null,
        )
    }
}
