/*
 * Constructs OceanArticleRepositoryImpl for Koin, resolving all three constructor arguments from
 * the requesting scope.
 */
package com.privovio.chipk.di

import module.repository.oceanarticle.OceanArticleRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Providers of OceanArticleRepositoryImpl
 */
internal object OceanArticleRepositoryImplProvider : (Scope, DefinitionParameters) -> OceanArticleRepositoryImpl {
    /**
     * The parameters argument is ignored, so values passed at injection time have no effect on the
     * result.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OceanArticleRepositoryImpl {
        return OceanArticleRepositoryImpl(scope.get(), scope.get(), scope.get())
    }
}
