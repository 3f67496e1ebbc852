package com.privovio.remoteconfig_library.model.config

/**
 * Realtime related setting
 */
data class RealtimeConfig(
    val realtimeWebSocketUrl: String,
    val vipRealtimeWebSocketUrl: String)
