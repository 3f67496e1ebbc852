/*
 * Resolves an RsiUseCase from domainScope under the given qualifier, and it fits the definition
 * that RsiUseCaseScopeDefinition takes.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.rsi.RsiUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class RsiUseCaseFactory(
  private val qualifier: Qualifier
) : (Scope, DefinitionParameters) -> RsiUseCase {
  override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): RsiUseCase {
    // The arguments are unused, and the lookup always goes to domainScope.
    return domainScope.get(qualifier = qualifier)
  }
}
