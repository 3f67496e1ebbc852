/*
 * Creates a RealtimeChipConditionUseCaseImpl from the scope's RealtimeChipConditionRepository, the
 * InstantTickUseCase registered under customGroupInstantTick, and the StockNameMappingUseCase.
 */
package com.privovio.chipk.di

import module.repository.realtimechipcondition.RealtimeChipConditionRepository
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.realtimechipcondition.RealtimeChipConditionUseCaseImpl
import module.usecase.stocknamemap.StockNameMappingUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RealtimeChipConditionUseCaseDefinition : (Scope, DefinitionParameters) -> RealtimeChipConditionUseCaseImpl {

  override fun invoke(scope: Scope, it: DefinitionParameters): RealtimeChipConditionUseCaseImpl {
    return RealtimeChipConditionUseCaseImpl(
      scope.get<RealtimeChipConditionRepository>(),
      scope.get<InstantTickUseCase>(customGroupInstantTick),
      scope.get<StockNameMappingUseCase>()
    )
  }
}
