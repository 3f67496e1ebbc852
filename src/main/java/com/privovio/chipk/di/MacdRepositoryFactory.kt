/*
 * Resolves a MacdRepository from domainScope under the given qualifier, and it fits the definition
 * that MacdRepositoryScopeDefinition takes.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.macd.MacdRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class MacdRepositoryFactory(
  private val qualifier: Qualifier
) : (Scope, DefinitionParameters) -> MacdRepository {
  override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): MacdRepository {
    // The arguments are unused, and the lookup always goes to domainScope.
    return domainScope.get(qualifier = qualifier)
  }
}
