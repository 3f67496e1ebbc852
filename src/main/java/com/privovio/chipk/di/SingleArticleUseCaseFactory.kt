/*
 * Builds a SingleArticleUseCaseImpl wired to SingleArticleRepositoryImpl, which is constructed
 * here, not taken from Koin, over MobileOceanWeb and DiskCache.
 */
package com.privovio.chipk.di

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import module.cache.DiskCache
import module.repository.forum.singlearticle.SingleArticleRepositoryImpl
import module.usecase.forum.singlearticle.SingleArticleUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SingleArticleUseCaseFactory : (Scope, DefinitionParameters) -> SingleArticleUseCaseImpl {
    /**
     * The repository is new on each invoke, so it is not shared with other definitions. The
     * explicit type arguments pin which service and cache it gets, and the remaining three
     * use-case arguments resolve by inferred type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SingleArticleUseCaseImpl =
        SingleArticleUseCaseImpl(
            SingleArticleRepositoryImpl(
                scope.get<MobileOceanWeb>(),
                scope.get<DiskCache>()
            ),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
