/*
 * Forwards RecentPriceChangedRepository requests to domainScope under the stored qualifier,
 * letting a definition in another scope hand out what domainScope resolves.
 */
package com.privovio.chipk.di

import module.repository.recentpricechanged.RecentPriceChangedRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class RecentPriceChangedRepositoryFactory(private val qualifier: Qualifier?) :
    Function2<Scope, DefinitionParameters, RecentPriceChangedRepository> {
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): RecentPriceChangedRepository {
        // The requesting scope and its parameters are discarded, and only the qualifier shapes the
        // lookup.
        return domainScope.get(
            qualifier = qualifier,
            parameters = null
        )
    }

}
