/*
 * Supplies a ForeignExchangeInstantTickUseCase by fetching it from domainScope under a fixed
 * qualifier. Its function type fits the factory parameter of
 * ForeignExchangeInstantTickUseCaseDefinition.
 */
package com.privovio.chipk.di

import module.usecase.foreignexchange.ForeignExchangeInstantTickUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class ForeignExchangeInstantTickUseCaseResolver(private val qualifier: Qualifier) :
  (Scope, DefinitionParameters) -> ForeignExchangeInstantTickUseCase {

  override fun invoke(factoryScope: Scope, it: DefinitionParameters): ForeignExchangeInstantTickUseCase {
    // The instance is taken from domainScope, not from factoryScope.
    return domainScope.get(qualifier)
  }
}
