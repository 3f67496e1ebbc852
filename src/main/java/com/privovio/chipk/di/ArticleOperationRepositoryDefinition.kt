/*
 * Builds an ArticleOperationRepositoryImpl for Koin, resolving both web service clients from the
 * scope passed in.
 */
package com.privovio.chipk.di

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.ocean.service.OceanWeb
import module.repository.forum.operation.ArticleOperationRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ArticleOperationRepositoryDefinition: Function2<Scope, DefinitionParameters, ArticleOperationRepositoryImpl> {
    /**
     * A missing MobileOceanWeb or OceanWeb definition makes scope.get throw before construction.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = ArticleOperationRepositoryImpl(
        mobileOceanWeb = scope.get<MobileOceanWeb>(),
        oceanWeb = scope.get<OceanWeb>()
    )
}
