/*
 * Holds one dated row of daily DIF, MACD and DIF-MACD values, in both the "非還原" keyed form and the
 * bare-key form, bound from JSON by Gson and kept as raw Strings.
 */
package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to "", so Kotlin adds a no-argument constructor that Gson uses, and any
 * key the JSON omits stays "" rather than null.
 */
data class ResponseDayMacd(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String = "",

    /**
     * 日DIF (非還原)
     */
    @SerializedName("日DIF (非還原)")
    val dif: String = "",

    /**
     * 日MACD (非還原)
     */
    @SerializedName("日MACD (非還原)")
    val macd: String = "",

    /**
     * 日DIF-MACD (非還原)
     */
    @SerializedName("日DIF-MACD (非還原)")
    val difMinusMacd: String = "",

    /**
     * DIF
     */
    @SerializedName("DIF")
    val originalDif: String = "",

    /**
     * MACD
     */
    @SerializedName("MACD")
    val originalMacd: String = "",

    /**
     * DIF-MACD
     */
    @SerializedName("DIF-MACD")
    val originalDifMinusMacd: String = "",
)
