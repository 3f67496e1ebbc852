/*
 * Resolves TraderRepository for a Koin definition by reading it from domainScope.
 */
package com.privovio.chipk.di

import module.repository.trader.TraderRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class TraderRepositoryResolver(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, TraderRepository> {
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): TraderRepository {
        // The stored qualifier picks the binding, and a null qualifier picks the unqualified one;
        // Koin throws if no binding is found.
        return domainScope.get(TraderRepository::class, qualifier, null)
    }
}
