package com.privovio.chipk.di

import module.usecase.instanttick.InstantTickUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Looks up InstantTickUseCase in domainScope by qualifier, sharing that single instance rather
 * than creating one in the requesting scope.
 */
internal class InstantTickUseCaseFactory(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, Any> {
    // Resolves from the shared domain scope, not from the requesting scope.
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        // The factory scope and parameters play no part in the lookup.
        return domainScope.get<InstantTickUseCase>(qualifier)
    }
}
