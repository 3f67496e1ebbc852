/*
 * Bundles the four config sections into one snapshot for FetchAndActivateResult.
 */
package com.privovio.remoteconfig_library.model.config

data class AppConfig(
    val appStatus: AppStatus,
    val apiConfig: ApiConfig,
    val realtimeConfig: RealtimeConfig,
    val chatConfig: ChatConfig
)
