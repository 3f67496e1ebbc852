/*
 * Pairs a fetch-and-activate success flag with the resulting AppConfig snapshot.
 */
package com.privovio.remoteconfig_library.model

import com.privovio.remoteconfig_library.model.config.AppConfig

data class FetchAndActivateResult(
    val isSuccess: Boolean,
    val appConfig: AppConfig
)
