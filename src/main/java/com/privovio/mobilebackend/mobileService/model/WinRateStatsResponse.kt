package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 訊號勝率: one stock's signal win rates (in %) over several holding periods, kept as the table's
 * text so callers decide how to read blanks.
 */
data class WinRateStatsResponse(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("股票代號")
    val stockId: String = "",
    @SerializedName("股票名稱")
    val stockName: String = "",
    @SerializedName("當日勝率(%)")
    val intradayWinRate: String = "",
    @SerializedName("一週勝率(%)")
    val weekWinRate: String = "",
    @SerializedName("一月勝率(%)")
    val monthWinRate: String = "",
    @SerializedName("一季勝率(%)")
    val quarterWinRate: String = "",
    @SerializedName("半年勝率(%)")
    val halfYearWinRate: String = "",
    @SerializedName("一年勝率(%)")
    val yearWinRate: String = ""
)
