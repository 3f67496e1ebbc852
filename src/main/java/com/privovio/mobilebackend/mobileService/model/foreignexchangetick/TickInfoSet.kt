package com.privovio.mobilebackend.mobileService.model.foreignexchangetick

import com.google.gson.annotations.SerializedName

/**
 * 逐筆資料
 */
data class TickInfoSet(
    @SerializedName("RefPrice")
    val refPrice: Double = 0.0,
    @SerializedName("TotalVolume")
    val totalVolume: Long = 0L,
    @SerializedName("SingleVolume")
    val singleVolume: Long = 0L,
    @SerializedName("LimitDown")
    val limitDown: Double = 0.0,
    @SerializedName("LimitUp")
    val limitUp: Double = 0.0,
    @SerializedName("TickTime")
    val tickTime: Long = 0L,
    @SerializedName("BuyOrSell")
    val buyOrSell: Int = 0,
    @SerializedName("OpenPrice")
    val openPrice: Double = 0.0,
    @SerializedName("HighestPrice")
    val highestPrice: Double = 0.0,
    @SerializedName("LowestPrice")
    val lowestPrice: Double = 0.0,
    @SerializedName("InvestorStatus")
    val investorStatus: Int = 0,
    @SerializedName("PackageDataType")
    val packageDataType: Int = 0,
    @SerializedName("Commkey")
    val commkey: String = "",
    @SerializedName("DealPrice")
    val dealPrice: Double = 0.0,
    @SerializedName("PriceChange")
    val priceChange: Double = 0.0,
    @SerializedName("QuoteChange")
    val quoteChange: Double = 0.0,
    @SerializedName("StatusCode")
    val statusCode: Int = 0
)
