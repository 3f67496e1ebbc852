/*
 * Obtains OddLotTradeRepository from domainScope under the qualifier it was built with.
 */
package com.privovio.chipk.di

import module.repository.oddlot.trade.OddLotTradeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class OddLotTradeRepositoryGetter(
    private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, OddLotTradeRepository> {
    /**
     * The given scope and parameters go unused. The repository always comes from domainScope, with
     * null parameters.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): OddLotTradeRepository {
        return domainScope.get<OddLotTradeRepository>(
            qualifier = qualifier,
            parameters = null,
        )
    }
}
