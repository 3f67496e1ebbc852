package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName
import com.privovio.mobilebackend.chipk.variable.GroupedPriceVolumeData
import com.privovio.mobilebackend.chipk.variable.InvestorChartData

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
    val chartData: List<ChartData> = listOf(),
    @SerializedName("AveragePrice")
    val averagePrice: Double = 0.0,
    @SerializedName("LimitUp")
    val limitUp: Double = 0.0,
    @SerializedName("LimitDown")
    val limitDown: Double = 0.0,
    @SerializedName("BuyPr1")
    val buyPr1: Double = 0.0,
    @SerializedName("BuyQty1")
    val buyQty1: Long = 0,
    @SerializedName("SellPr1")
    val sellPr1: Double = 0.0,
    @SerializedName("SellQty1")
    val sellQty1: Long = 0,
    @SerializedName("BuyPr2")
    val buyPr2: Double = 0.0,
    @SerializedName("BuyQty2")
    val buyQty2: Long = 0,
    @SerializedName("SellPr2")
    val sellPr2: Double = 0.0,
    @SerializedName("SellQty2")
    val sellQty2: Long = 0,
    @SerializedName("BuyPr3")
    val buyPr3: Double = 0.0,
    @SerializedName("BuyQty3")
    val buyQty3: Long = 0,
    @SerializedName("SellPr3")
    val sellPr3: Double = 0.0,
    @SerializedName("SellQty3")
    val sellQty3: Long = 0,
    @SerializedName("BuyPr4")
    val buyPr4: Double = 0.0,
    @SerializedName("BuyQty4")
    val buyQty4: Long = 0,
    @SerializedName("SellPr4")
    val sellPr4: Double = 0.0,
    @SerializedName("SellQty4")
    val sellQty4: Long = 0,
    @SerializedName("BuyPr5")
    val buyPr5: Double = 0.0,
    @SerializedName("BuyQty5")
    val buyQty5: Long = 0,
    @SerializedName("SellPr5")
    val sellPr5: Double = 0.0,
    @SerializedName("SellQty5")
    val sellQty5: Long = 0,
    @SerializedName("BidQty")
    val bidQty: Long = 0,
    @SerializedName("AskQty")
    val askQty: Long = 0,
    @SerializedName("GroupedPriceVolumeData")
    val groupedPriceVolumeData: List<GroupedPriceVolumeData>? = null,
    @SerializedName("InvestorChartData")
    val investorChartData: List<InvestorChartData>? = null
)
