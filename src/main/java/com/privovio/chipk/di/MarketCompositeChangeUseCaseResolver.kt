/*
 * Works as a Koin definition function for MarketCompositeChangeUseCase, returning whatever
 * domainScope resolves for that type and qualifier.
 */
package com.privovio.chipk.di

import module.usecase.compositechange.MarketCompositeChangeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class MarketCompositeChangeUseCaseResolver(
  private val definitionQualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, MarketCompositeChangeUseCase> {
  /**
   * The requesting scope and its parameters are ignored, and null means no parameters reach the
   * lookup in domainScope.
   */
  override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): MarketCompositeChangeUseCase =
      domainScope.get(MarketCompositeChangeUseCase::class, definitionQualifier, null)
}
