/*
 * Builds the same SingleArticleUseCaseImpl type as SingleArticleUseCaseFactory, but backs it with
 * SingleArticleV2RepositoryImpl over OceanWeb and DiskCache.
 */
package com.privovio.chipk.di

import com.privovio.backend2.ocean.service.OceanWeb
import module.cache.DiskCache
import module.repository.forum.singlearticle.SingleArticleV2RepositoryImpl
import module.usecase.forum.singlearticle.SingleArticleUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SingleArticleV2UseCaseFactory : (Scope, DefinitionParameters) -> SingleArticleUseCaseImpl {
    /**
     * The repository is built fresh on each call rather than resolved. Only the service type
     * differs from SingleArticleUseCaseFactory; the other three arguments still come from the
     * scope by inferred type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SingleArticleUseCaseImpl =
        SingleArticleUseCaseImpl(
            SingleArticleV2RepositoryImpl(
                scope.get<OceanWeb>(),
                scope.get<DiskCache>()
            ),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
