/*
 * Resolves a MacdUseCase from domainScope under the given qualifier, and it fits the definition
 * that MacdUseCaseScopeDefinition takes.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.macd.MacdUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class MacdUseCaseFactory(
  private val qualifier: Qualifier
) : (Scope, DefinitionParameters) -> MacdUseCase {
  override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): MacdUseCase {
    // The arguments are unused, and the lookup always goes to domainScope.
    return domainScope.get(qualifier = qualifier)
  }
}
