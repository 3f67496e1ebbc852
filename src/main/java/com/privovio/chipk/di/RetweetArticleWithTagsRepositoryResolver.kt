/*
 * Looks up RetweetArticleWithTagsRepository in domainScope, matching the block type that its
 * definition class takes.
 */
package com.privovio.chipk.di

import module.repository.forum.retweetarticlwithtags.RetweetArticleWithTagsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Resolves [RetweetArticleWithTagsRepository] from the domain scope. */
class RetweetArticleWithTagsRepositoryResolver(private val qualifier: Qualifier?): Function2<Scope, DefinitionParameters, RetweetArticleWithTagsRepository> {

    /**
     * The factoryScope and parameters are not used, and a null qualifier selects the unqualified
     * binding of this type.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): RetweetArticleWithTagsRepository =
        domainScope.get(clazz = RetweetArticleWithTagsRepository::class, qualifier = qualifier)
}
