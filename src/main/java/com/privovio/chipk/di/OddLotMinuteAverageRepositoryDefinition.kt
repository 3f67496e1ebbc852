/*
 * Builds OddLotMinuteAverageRepositoryImpl for Koin on top of the WebSocketManager found in the
 * scope.
 */
package com.privovio.chipk.di

import module.repository.oddlot.minuteaverage.OddLotMinuteAverageRepositoryImpl
import module.repository.websocket2.WebSocketManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OddLotMinuteAverageRepositoryDefinition : Function2<Scope,
    DefinitionParameters, OddLotMinuteAverageRepositoryImpl> {
  /**
   * It depends only on the WebSocketManager, the same type that the minute-trade repository
   * definition requests.
   */
  override fun invoke(
    p1: Scope,
    p2: DefinitionParameters,
  ): OddLotMinuteAverageRepositoryImpl = OddLotMinuteAverageRepositoryImpl(
    p1.get<WebSocketManager>()
  )

}
