package com.privovio.chipk.di

import module.usecase.kchart.subchart.daytradevolume.DayTradeVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Builds DayTradeVolumeUseCase from domainScope; scope and parameters passed in are ignored, and a
 * null qualifier selects the unqualified binding.
 */
class DayTradeVolumeUseCaseFactory(private val qualifier: Qualifier?) :
  Function2<Scope, DefinitionParameters, DayTradeVolumeUseCase> {

  // Resolves from the shared domain scope, not from the calling scope.
  override fun invoke(scope: Scope, parameters: DefinitionParameters): DayTradeVolumeUseCase = domainScope.get(
    qualifier = qualifier,
  )
}
