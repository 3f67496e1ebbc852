/*
 * Builds a CreateArticleRepositoryImpl for Koin from the scope's MobileService and User, and
 * unlike the balance and cash-flow repositories, it takes no DiskCache.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.repository.forum.createarticle.CreateArticleRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateArticleRepositoryDefinition :
    Function2<Scope, DefinitionParameters, CreateArticleRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CreateArticleRepositoryImpl {
        // The definition parameters are ignored, and each scope.get fails if its type is unbound.
        return CreateArticleRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<User>()
        )
    }
}
