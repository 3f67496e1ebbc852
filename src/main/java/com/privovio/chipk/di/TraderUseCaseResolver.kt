/*
 * Provides TraderUseCase to a Koin factory by fetching it from domainScope.
 */
package com.privovio.chipk.di

import module.usecase.trader.TraderUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class TraderUseCaseResolver(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, TraderUseCase> {
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): TraderUseCase {
        // The lookup is by exact class and stored qualifier with no parameters, and Koin throws
        // when nothing matches.
        return domainScope.get(TraderUseCase::class, qualifier, null)
    }
}
