/*
 * Constructs OceanArticleUseCaseImpl for Koin from one dependency resolved in the requesting
 * scope.
 */
package com.privovio.chipk.di

import module.usecase.oceanarticle.OceanArticleUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Providers of OceanArticleUseCaseImpl
 */
internal object OceanArticleUseCaseImplProvider : (Scope, DefinitionParameters) -> OceanArticleUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OceanArticleUseCaseImpl {
        // Each invoke creates a new instance, and whether Koin reuses it depends on how this
        // provider is registered.
        return OceanArticleUseCaseImpl(scope.get())
    }
}
