/*
 * Creates a RecentPriceChangedRepositoryImpl for Koin, resolving a mobile service, cache and user
 * from the calling scope.
 */
package com.privovio.chipk.di

import module.repository.recentpricechanged.RecentPriceChangedRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 提供 [RecentPriceChangedRepositoryImpl] 的實例
 */
object RecentPriceChangedRepositoryDefinition : (Scope, DefinitionParameters) -> RecentPriceChangedRepositoryImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): RecentPriceChangedRepositoryImpl {
        // Here the cache parameter is named cache rather than diskCache, but resolution still goes
        // by the inferred type, not by the name.
        return RecentPriceChangedRepositoryImpl(
            mobileService = scope.get(),
            cache = scope.get(),
            user = scope.get(),
        )
    }
}
