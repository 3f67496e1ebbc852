/*
 * Resolves an RsiRepository from domainScope under the given qualifier, and it fits the definition
 * that RsiRepositoryScopeDefinition takes.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.rsi.RsiRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class RsiRepositoryFactory(
  private val qualifier: Qualifier
) : (Scope, DefinitionParameters) -> RsiRepository {
  override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): RsiRepository {
    // The arguments are unused, and the lookup always goes to domainScope.
    return domainScope.get(qualifier = qualifier)
  }
}
