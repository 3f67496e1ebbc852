package com.privovio.chipk.di

import module.usecase.userprofile.UserProfileUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves from the domain scope rather than the calling scope.
internal class UserProfileUseCaseFactory(private val qualifier: Qualifier?):
    Function2<Scope, DefinitionParameters, UserProfileUseCase> {

    /**
     * Parameters are dropped, and the instance comes from domainScope under the same qualifier,
     * not the caller's scope.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters): UserProfileUseCase = domainScope.get(qualifier = qualifier)
}
