/*
 * Builds a ReplyArticleRepositoryImpl for Koin from the scope's MobileService and User, with no
 * DiskCache, ignoring the definition parameters.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.repository.forum.replyarticle.ReplyArticleRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReplyArticleRepositoryDefinition :
    (Scope, DefinitionParameters) -> ReplyArticleRepositoryImpl {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ReplyArticleRepositoryImpl {
        // Each scope.get fails if its type has no definition, and the argument order must match
        // the constructor.
        return ReplyArticleRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<User>()
        )
    }
}
