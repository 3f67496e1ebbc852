/*
 * Resolves a KdUseCase from domainScope under the given qualifier, and its type fits the
 * definition that KdUseCaseScopeDefinition takes.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.kd.KdUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class KdUseCaseFactory(
  private val qualifier: Qualifier
) : (Scope, DefinitionParameters) -> KdUseCase {
  override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): KdUseCase {
    // Neither argument is used.
    return domainScope.get(qualifier = qualifier)
  }
}
