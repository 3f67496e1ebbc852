/*
 * Opens the inventory WebSocket on the shared OkHttp client, sending the user's token under the
 * header from WebSocketHeader.
 */
package com.privovio.mobilebackend.commomwebsocket

import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.chipk.variable.User
import okhttp3.Request
import okhttp3.WebSocketListener

/**
 * If authToken is null, the Authorization header is still sent with an empty value.
 */
fun genInventoryWebSocket(
    user: User,
    listener: WebSocketListener
) = GlobalInstance.okHttpClient.newWebSocket(Request.Builder()
    .addHeader(WebSocketHeader.authorization, user.authToken ?: "")
    .url(WebSocketUrl.inventoryUrl)
    .build(), listener)
