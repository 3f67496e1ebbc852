/*
 * Fetches ArticleOperationUseCase from domainScope by the stored qualifier and returns it typed as
 * Any.
 */
package com.privovio.chipk.di

import module.usecase.forum.operation.ArticleOperationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ArticleOperationUseCaseResolver(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    /**
     * Both arguments go unused, so a lookup from any scope yields the same instance that
     * domainScope holds.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any =
        domainScope.get<ArticleOperationUseCase>(qualifier)
}
