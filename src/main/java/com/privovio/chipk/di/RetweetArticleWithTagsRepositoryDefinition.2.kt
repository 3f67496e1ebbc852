/*
 * Creates a RetweetArticleWithTagsRepositoryImpl for Koin from the scope's MobileService and User
 * only, ignoring the definition parameters.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.repository.forum.retweetarticlwithtags.RetweetArticleWithTagsRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RetweetArticleWithTagsRepositoryDefinition :
    (Scope, DefinitionParameters) -> RetweetArticleWithTagsRepositoryImpl {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RetweetArticleWithTagsRepositoryImpl {
        // The arguments are positional, so they must keep the constructor's order, and a missing
        // definition for either type makes its scope.get fail.
        return RetweetArticleWithTagsRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<User>()
        )
    }
}
