/*
 * Holds the secure WebSocket endpoint that genInventoryWebSocket connects to.
 */
package com.privovio.mobilebackend.commomwebsocket

object WebSocketUrl {
    // 投資組合
    const val inventoryUrl = "wss://api.backend.example:8001/"
}
