/*
 * Creates a RealtimeChipConditionMonitorUseCaseImpl for Koin, passing the monitor repository,
 * PickStockSignalService and User from the scope in that constructor order.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.usercondition.pickstocksignal.PickStockSignalService

import module.repository.realtimechipcondition.monitor.RealtimeChipConditionMonitorRepository
import module.usecase.realtimechipcondition.monitor.RealtimeChipConditionMonitorUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RealtimeChipConditionMonitorUseCaseDefinition :
  (Scope, DefinitionParameters) -> RealtimeChipConditionMonitorUseCaseImpl {

  override fun invoke(scope: Scope, it: DefinitionParameters): RealtimeChipConditionMonitorUseCaseImpl {
    // All three are unqualified lookups, so each must resolve to one default definition in the
    // scope, and the definition parameters are unused.
    return RealtimeChipConditionMonitorUseCaseImpl(
      scope.get<RealtimeChipConditionMonitorRepository>(),
      scope.get<PickStockSignalService>(),
      scope.get<User>()
    )
  }
}
