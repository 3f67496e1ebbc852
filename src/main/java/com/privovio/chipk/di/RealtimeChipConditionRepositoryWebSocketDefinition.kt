/*
 * Builds the WebSocket-backed realtime chip condition repository around a WebSocketManager taken
 * from the Koin scope.
 */
package com.privovio.chipk.di

import module.repository.realtimechipcondition.RealtimeChipConditionRepositoryWebSocketImpl
import module.repository.websocket2.WebSocketManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RealtimeChipConditionRepositoryWebSocketDefinition : (Scope, DefinitionParameters) -> RealtimeChipConditionRepositoryWebSocketImpl {

  override fun invoke(scope: Scope, it: DefinitionParameters): RealtimeChipConditionRepositoryWebSocketImpl {
    // The manager is resolved from the scope rather than constructed here, so whichever
    // WebSocketManager definition is registered supplies it.
    val webSocketManager: WebSocketManager = scope.get()
    return RealtimeChipConditionRepositoryWebSocketImpl(
      webSocketManager
    )
  }
}
