/*
 * Holds one weekly DIF/MACD row, keeping every value as text, which Gson fills from JSON fields
 * keyed in Chinese.
 */
package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor and any absent key stays
 * an empty string.
 */
data class ResponseWeekMacd(

    @SerializedName("日期")
    val date: String = "",

    @SerializedName("週DIF(非還原)")
    val dif: String = "",

    @SerializedName("週MACD(非還原)")
    val macd: String = "",

    @SerializedName("週DIF-週MACD(非還原)")
    val difMinusMacd: String = "",

    @SerializedName("週DIF(還原)")
    val originalDif: String = "",

    @SerializedName("週MACD(還原)")
    val originalMacd: String = "",

    @SerializedName("週DIF-週MACD(還原)")
    val originalDifMinusMacd: String = ""
)
