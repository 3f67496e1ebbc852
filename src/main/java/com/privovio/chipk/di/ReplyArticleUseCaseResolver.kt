/*
 * Supplies ReplyArticleUseCase by looking it up in domainScope, shaped to serve as a definition
 * block.
 */
package com.privovio.chipk.di

import module.usecase.forum.replyarticle.ReplyArticleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Resolves [ReplyArticleUseCase] from the domain scope. */
class ReplyArticleUseCaseResolver(private val qualifier: Qualifier?): Function2<Scope, DefinitionParameters, ReplyArticleUseCase> {

    /**
     * Both arguments go unused, so every call resolves from domainScope with the stored qualifier.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): ReplyArticleUseCase = domainScope.get(
        clazz = ReplyArticleUseCase::class,
        qualifier = qualifier
    )
}
