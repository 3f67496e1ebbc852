/*
 * Releases a WebSocketManager when one is given, and a null manager is ignored.
 */
package com.privovio.chipk.di

import module.repository.websocket2.WebSocketManager

internal object WebSocketManagerReleaseCallback : (WebSocketManager?) -> Unit {
  override fun invoke(manager: WebSocketManager?) {
    manager?.release()
  }
}
