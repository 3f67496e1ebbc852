package com.privovio.backend2.mobileocean.service.api.common

import com.google.gson.annotations.SerializedName

/**
 * An author's member level.
 */
data class LevelInfo(
    @SerializedName("CurrentLevel")
    val currentLevel: Int?
)
