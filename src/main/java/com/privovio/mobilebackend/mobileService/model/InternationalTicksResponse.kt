package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 國際與指數 N 分鐘線: one product's quote, its session times (epoch seconds) and minute chart;
 * StatusCode is sent back on the next poll.
 */
data class InternationalTicksResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("IsTimeout")
    val isTimeout: Boolean = false,
    @SerializedName("StatusCode")
    val statusCode: Int = 0,
    @SerializedName("RefPrice")
    val refPr: Double = Double.NaN,
    @SerializedName("PrevClose")
    val prevClose: Double = 0.0,
    @SerializedName("OpenPrice")
    val openPrice: Double = 0.0,
    @SerializedName("ClosePrice")
    val salePr: Double = 0.0,
    @SerializedName("CeilingPrice")
    val ceilingPrice: Double = 0.0,
    @SerializedName("LowestPrice")
    val lowestPrice: Double = 0.0,
    @SerializedName("PriceChange")
    val priceChange: Double = 0.0,
    @SerializedName("QuoteChange")
    val quoteChange: Double = 0.0,
    @SerializedName("TotalQty")
    val totalQty: Long = 0,
    @SerializedName("MarketTime")
    val marketTime: Long = 0,
    @SerializedName("StartTime")
    val startTime: Long = 0,
    @SerializedName("EndTime")
    val endTime: Long = 0,
    @SerializedName("ChartData")
    val chartData: List<ChartData> = listOf()
)
