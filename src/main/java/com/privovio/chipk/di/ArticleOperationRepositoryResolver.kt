/*
 * Looks up ArticleOperationRepository in domainScope under the stored qualifier, which is null for
 * an unqualified definition.
 */
package com.privovio.chipk.di

import module.repository.forum.operation.ArticleOperationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ArticleOperationRepositoryResolver(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    /**
     * The Scope and DefinitionParameters arguments are ignored, so the caller's scope never
     * affects which instance comes back.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any =
        domainScope.get<ArticleOperationRepository>(qualifier)
}
