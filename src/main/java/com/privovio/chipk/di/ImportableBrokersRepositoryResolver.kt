/*
 * Supplies an ImportableBrokersRepository to a Koin definition by fetching it from domainScope.
 */
package com.privovio.chipk.di

import module.repository.inventory.importablebrokers.ImportableBrokersRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ImportableBrokersRepositoryResolver(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, ImportableBrokersRepository> {
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): ImportableBrokersRepository {
        // An exact-class lookup with the stored qualifier and no parameters; Koin throws if no
        // matching definition exists.
        return domainScope.get(ImportableBrokersRepository::class, qualifier, null)
    }
}
