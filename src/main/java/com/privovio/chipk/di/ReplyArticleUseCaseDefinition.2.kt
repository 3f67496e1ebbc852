/*
 * Supplies a ReplyArticleUseCaseImpl to Koin around the scope's ReplyArticleRepository; lookup
 * parameters go unused.
 */
package com.privovio.chipk.di

import module.repository.forum.replyarticle.ReplyArticleRepository
import module.usecase.forum.replyarticle.ReplyArticleUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReplyArticleUseCaseDefinition :
    Function2<Scope, DefinitionParameters, ReplyArticleUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ReplyArticleUseCaseImpl {
        // The lookup is by the interface type, so the repository must be registered as
        // ReplyArticleRepository, or resolution fails here.
        return ReplyArticleUseCaseImpl(
            scope.get<ReplyArticleRepository>()
        )
    }
}
