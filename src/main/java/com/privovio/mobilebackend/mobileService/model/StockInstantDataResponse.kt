package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 即時股價 (盤後&即時): the quote of a stock with its minute chart, under the keys that
 * ChipKService.getStockInstantData reads from the same endpoint.
 */
data class StockInstantDataResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("ResponseCode")
    val responseCode: Int = 0,
    @SerializedName("IsCloseMarket")
    val isMarketClosed: Boolean = false,
    @SerializedName("PackageDataType")
    val packageDataType: Int = 0,
    @SerializedName("StatusCode")
    val statusCode: Int = 0,
    @SerializedName("MarketTime")
    val marketTime: Long = 0,
    @SerializedName("RefPrice")
    val refPrice: Double = 0.0,
    @SerializedName("PrevClose")
    val prevClose: Double = 0.0,
    @SerializedName("ClosePrice")
    val closePrice: Double = 0.0,
    @SerializedName("PriceChange")
    val priceChange: Double = 0.0,
    @SerializedName("QuoteChange")
    val quoteChange: Double = 0.0,
    @SerializedName("OpenPrice")
    val openPrice: Double = 0.0,
    @SerializedName("CeilingPrice")
    val ceilingPrice: Double = 0.0,
    @SerializedName("LowestPrice")
    val lowestPrice: Double = 0.0,
    @SerializedName("TickQty")
    val tickQty: Long = 0,
    @SerializedName("TotalQty")
    val totalQty: Long = 0,
    @SerializedName("ChartData")
    val chartData: List<ChartData> = listOf()
)
