package com.privovio.chipk.di

import module.repository.media.MobileMediaRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope instead of the calling scope.
class MobileMediaRepositoryGet(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> MobileMediaRepository {
    /**
     * Both arguments are ignored; resolution always goes to the domain scope under this qualifier,
     * so callers' own bindings and parameters have no effect.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MobileMediaRepository =
        domainScope.get(MobileMediaRepository::class, qualifier, null)
}
