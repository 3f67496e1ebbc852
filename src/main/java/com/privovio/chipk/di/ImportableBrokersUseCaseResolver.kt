/*
 * Resolves ImportableBrokersUseCase for a Koin factory by fetching it from domainScope.
 */
package com.privovio.chipk.di

import module.usecase.inventory.ImportableBrokersUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ImportableBrokersUseCaseResolver(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, ImportableBrokersUseCase> {
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): ImportableBrokersUseCase {
        // Uses the stored qualifier, where null selects the unqualified binding, and passes no
        // definition parameters.
        return domainScope.get(ImportableBrokersUseCase::class, qualifier, null)
    }
}
