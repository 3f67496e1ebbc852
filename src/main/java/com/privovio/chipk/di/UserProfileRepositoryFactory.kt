/*
 * Hands UserProfileRepository to a Koin definition by looking it up in domainScope with the
 * qualifier set at construction.
 */
package com.privovio.chipk.di

import module.repository.userprofile.UserProfileRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves from the domain scope rather than the calling scope.
internal class UserProfileRepositoryFactory(private val qualifier: Qualifier?):
    Function2<Scope, DefinitionParameters, UserProfileRepository> {

    /**
     * The incoming scope and parameters are discarded; a null qualifier passes through unchanged.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters): UserProfileRepository = domainScope.get(qualifier = qualifier)
}
