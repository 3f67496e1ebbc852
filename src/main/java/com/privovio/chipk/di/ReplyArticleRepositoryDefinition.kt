/*
 * Saves ReplyArticleRepository into a Koin scope as a Kind.Single bean: invoking this object on a
 * ScopeDSL builds one BeanDefinition from its qualifier and creation function.
 */
package com.privovio.chipk.di

import module.repository.forum.replyarticle.ReplyArticleRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class ReplyArticleRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, ReplyArticleRepository>
) : Function1<ScopeDSL, Unit> {

    /**
     * Only the definition is stored here. The creation function runs later, on first resolution in
     * that scope, and a null qualifier keys the bean by type alone.
     */
    override fun invoke(scope: ScopeDSL) {
        val scopeDefinition = scope.scopeDefinition
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                ReplyArticleRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
