package com.privovio.mobilebackend.mobileService.model.indextick

import com.google.gson.annotations.SerializedName
import com.privovio.mobilebackend.mobileService.model.ChartData

/**
 * 指數(或新增商品)即時資訊: one tick set per index asked for; StatusCode is sent back on the next
 * poll so the server answers with what changed since.
 */
data class IndexTickInfoResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("IsTimeout")
    val isTimeout: Boolean = false,
    @SerializedName("ResponseCode")
    val responseCode: Int = 0,
    @SerializedName("ResponseMsg")
    val responseMsg: String = "",
    @SerializedName("TickInfoSet")
    val tickInfoSet: List<IndexTickInfo> = listOf()
) {
    /**
     * The quote of one index with its market breadth (up/down counts) and the day's minute chart.
     */
    data class IndexTickInfo(
        @SerializedName("Commkey")
        val commkey: String = "",
        @SerializedName("StatusCode")
        val statusCode: Int = 0,
        @SerializedName("OpenPr")
        val openPr: Double = 0.0,
        @SerializedName("SalePr")
        val salePr: Double = 0.0,
        @SerializedName("HighPr")
        val highPr: Double = 0.0,
        @SerializedName("LowPr")
        val lowPr: Double = 0.0,
        @SerializedName("RefPr")
        val refPr: Double = 0.0,
        @SerializedName("QuoteChange")
        val quoteChange: Double = 0.0,
        @SerializedName("TotalVolume")
        val totalVolume: Long = 0,
        @SerializedName("TotalPrice")
        val totalPrice: Long = 0,
        @SerializedName("PreTotalVolume")
        val preTotalVolume: Long = 0,
        @SerializedName("UpQty")
        val upQty: Int = 0,
        @SerializedName("CeilQty")
        val ceilQty: Int = 0,
        @SerializedName("DownQty")
        val downQty: Int = 0,
        @SerializedName("FloorQty")
        val floorQty: Int = 0,
        @SerializedName("TotalMarketBuySt")
        val totalMarketBuySt: Long = 0,
        @SerializedName("TotalMarketSellSt")
        val totalMarketSellSt: Long = 0,
        @SerializedName("ChartData")
        val chartData: List<ChartData> = listOf()
    )
}
