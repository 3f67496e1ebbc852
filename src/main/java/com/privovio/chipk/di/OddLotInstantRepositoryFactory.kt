/*
 * Hands OddLotInstantRepository to a Koin definition by looking it up with the stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.oddlot.instant.OddLotInstantRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OddLotInstantRepositoryFactory(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, OddLotInstantRepository> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): OddLotInstantRepository {
        // It resolves via domainScope, so the factory Scope and parameters have no effect.
        return domainScope.get(qualifier = qualifier)
    }
}
