/*
 * Creates an ArticleOperationUseCaseImpl by resolving its two repository dependencies by interface
 * type from the given Koin scope.
 */
package com.privovio.chipk.di

import module.repository.forum.operation.ArticleOperationRepository
import module.repository.usermodify.UserModifyRepository
import module.usecase.forum.operation.ArticleOperationUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ArticleOperationUseCaseDefinition : Function2<Scope, DefinitionParameters, ArticleOperationUseCaseImpl> {
    /**
     * Lookup uses the interfaces, so whichever implementation is bound to
     * ArticleOperationRepository and UserModifyRepository gets injected.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): ArticleOperationUseCaseImpl = ArticleOperationUseCaseImpl(
        articleOperationRepository = scope.get<ArticleOperationRepository>(),
        userModifyRepository = scope.get<UserModifyRepository>()
    )
}
