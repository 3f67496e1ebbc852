package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 基金持股
 * @param date 年月
 * @param stockId 標的代號
 * @param stockName 標的名稱
 * @param investingPercentage 投資比率(%):期底
 * @param fundTotalAsset 基金規模(百萬)
 * @param heldThousandShare 持有張數
 */
data class FundHeldStock(
    @SerializedName("年月")
    val date: String = "",
    @SerializedName("標的代號:期底")
    val stockId: String = "",
    @SerializedName("標的名稱:期底")
    val stockName: String = "",
    @SerializedName("投資比率(%):期底")
    val investingPercentage: Double = Double.NaN,
    @SerializedName("基金規模(百萬):期底")
    val fundTotalAsset: Double = Double.NaN,
    @SerializedName("持有張數")
    val heldThousandShare: Double = Double.NaN
)
