/*
 * Holds the header name that genInventoryWebSocket uses to attach the user's token.
 */
package com.privovio.mobilebackend.commomwebsocket

object WebSocketHeader {

    //登入的使用者Token
    const val authorization: String = "Authorization"
}
