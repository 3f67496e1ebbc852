/*
 * Supplies a CreateArticleUseCaseImpl to Koin around the scope's CreateArticleRepository; lookup
 * parameters go unused.
 */
package com.privovio.chipk.di

import module.repository.forum.createarticle.CreateArticleRepository
import module.usecase.forum.createarticle.CreateArticleUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateArticleUseCaseDefinition :
    Function2<Scope, DefinitionParameters, CreateArticleUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CreateArticleUseCaseImpl {
        // The lookup is by the interface type, so the repository must be registered as
        // CreateArticleRepository, or this resolution fails.
        return CreateArticleUseCaseImpl(
            scope.get<CreateArticleRepository>()
        )
    }
}
