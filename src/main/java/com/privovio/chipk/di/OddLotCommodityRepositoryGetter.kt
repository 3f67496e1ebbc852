/*
 * Resolves OddLotCommodityRepository from domainScope under the qualifier given at construction.
 */
package com.privovio.chipk.di

import module.repository.oddlot.commodity.OddLotCommodityRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class OddLotCommodityRepositoryGetter(
    private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, OddLotCommodityRepository> {
    /**
     * The scope and parameters that Koin passes in are unused. Resolution always goes to
     * domainScope, and parameters is null.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): OddLotCommodityRepository {
        return domainScope.get<OddLotCommodityRepository>(
            qualifier = qualifier,
            parameters = null,
        )
    }
}
