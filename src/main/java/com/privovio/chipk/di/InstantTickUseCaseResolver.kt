/*
 * Supplies an InstantTickUseCase by fetching it from domainScope under a fixed qualifier, in the
 * function shape Koin uses for bean factories.
 */
package com.privovio.chipk.di

import module.usecase.instanttick.InstantTickUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class InstantTickUseCaseResolver(private val qualifier: Qualifier) :
  (Scope, DefinitionParameters) -> InstantTickUseCase {

  override fun invoke(factoryScope: Scope, it: DefinitionParameters): InstantTickUseCase {
    // The lookup uses domainScope instead of factoryScope.
    return domainScope.get(qualifier)
  }
}
