/*
 * Builds OddLotMinuteTradeRepositoryImpl for Koin on top of the WebSocketManager resolved from the
 * scope.
 */
package com.privovio.chipk.di

import module.repository.oddlot.minutetrade.OddLotMinuteTradeRepositoryImpl
import module.repository.websocket2.WebSocketManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OddLotMinuteTradeRepositoryDefinition : Function2<Scope, DefinitionParameters, OddLotMinuteTradeRepositoryImpl> {
  /**
   * The expression body returns the new instance directly, and a missing WebSocketManager binding
   * makes get fail when the definition is resolved.
   */
  override fun invoke(
    p1: Scope,
    p2: DefinitionParameters,
  ): OddLotMinuteTradeRepositoryImpl = OddLotMinuteTradeRepositoryImpl(
    p1.get<WebSocketManager>()
  )
}
