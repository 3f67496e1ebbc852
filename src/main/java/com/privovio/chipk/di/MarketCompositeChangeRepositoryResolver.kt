/*
 * Works as a Koin definition function for MarketCompositeChangeRepository, returning the instance
 * already held by domainScope instead of constructing one.
 */
package com.privovio.chipk.di

import module.repository.compositechange.MarketCompositeChangeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class MarketCompositeChangeRepositoryResolver(
  private val definitionQualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, MarketCompositeChangeRepository> {
  /**
   * Neither argument is used, and the lookup is by class plus the stored qualifier, forwarding no
   * definition parameters.
   */
  override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): MarketCompositeChangeRepository =
      domainScope.get(MarketCompositeChangeRepository::class, definitionQualifier, null)
}
