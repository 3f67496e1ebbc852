package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

/**
 * 籌碼 k service - 取得月MACD
 */
data class ResponseMonthMacd(
    /**
     * date
     */
    @SerializedName("日期")
    val date: String = "",

    /**
     * 月DIF(非還原)
     */
    @SerializedName("月DIF(非還原)")
    val dif: String = "",

    /**
     * 月MACD(非還原)
     */
    @SerializedName("月MACD(非還原)")
    val macd: String = "",

    /**
     * 月DIF-月MACD(非還原)
     */
    @SerializedName("月DIF-月MACD(非還原)")
    val difMinusMacd: String = "",

    /**
     * 月DIF(還原)
     */
    @SerializedName("月DIF(還原)")
    val originalDif: String = "",

    /**
     * 月MACD(還原)
     */
    @SerializedName("月MACD(還原)")
    val originalMacd: String = "",

    /**
     * 月DIF-月MACD(還原)
     */
    @SerializedName("月DIF-月MACD(還原)")
    val originalDifMinusMacd: String = ""
)
