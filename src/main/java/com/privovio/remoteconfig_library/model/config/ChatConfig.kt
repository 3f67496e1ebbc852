/*
 * Holds HTTP and WebSocket chat URLs, each in a regular and a VIP variant.
 */
package com.privovio.remoteconfig_library.model.config

data class ChatConfig(
    val chatUrl: String,
    val chatWsUrl: String,
    val vipChatUrl: String,
    val vipChatWsUrl: String
)
