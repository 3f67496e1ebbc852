/*
 * Acts as a Koin definition lambda that returns the TaiwanIndexUseCase held in domainScope,
 * whatever scope invokes it.
 */
package com.privovio.chipk.di

import module.usecase.dawnreport.TaiwanIndexUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves [TaiwanIndexUseCase] from the domain scope.
 */
class TaiwanIndexUseCaseResolver(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> TaiwanIndexUseCase {

  override fun invoke(factory: Scope, parameters: DefinitionParameters): TaiwanIndexUseCase {
    // The factory scope and parameters are ignored, so no parameters reach the lookup.
    return domainScope.get(TaiwanIndexUseCase::class, qualifier, null)
  }
}
