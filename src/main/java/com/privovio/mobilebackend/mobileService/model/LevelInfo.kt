/*
 * Level and experience counters read by Gson under PascalCase JSON keys; any absent key leaves its
 * field at 0.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

data class LevelInfo(
        @SerializedName("CurrentLevel")
        val currentLevel: Int = 0,
        @SerializedName("CurrentExperience")
        val currentExperience: Int = 0,
        @SerializedName("Next")
        val next: Int = 0,
        @SerializedName("LevelExpThreshold")
        val levelExpThreshold: Int = 0
)
