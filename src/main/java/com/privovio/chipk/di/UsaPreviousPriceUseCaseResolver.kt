/*
 * Supplies a UsaPreviousPriceUseCase by fetching it from domainScope under a fixed qualifier, in
 * the function shape Koin uses for bean factories.
 */
package com.privovio.chipk.di

import module.usecase.usa.UsaPreviousPriceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class UsaPreviousPriceUseCaseResolver(private val qualifier: Qualifier) :
  (Scope, DefinitionParameters) -> UsaPreviousPriceUseCase {

  override fun invoke(factoryScope: Scope, it: DefinitionParameters): UsaPreviousPriceUseCase {
    // The lookup goes to domainScope, not to factoryScope.
    return domainScope.get(qualifier)
  }
}
