package com.privovio.chipk.di

import module.repository.customgroup.CustomGroupRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope instead of the calling scope.
class CustomGroupRepositoryGet(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> CustomGroupRepository {
    /**
     * Both arguments are ignored; the lookup always goes to the domain scope with this qualifier
     * and no parameters, so parameters passed by callers never reach it.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomGroupRepository =
        domainScope.get(CustomGroupRepository::class, qualifier, null)
}
