/*
 * Holds a record of times, prices and quantities that Gson maps from capitalised JSON keys through
 * @SerializedName.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and any key missing
 * from the JSON keeps its default; the two Byte fields fall back to -1 rather than 0.
 */
data class DealInfoSet(
    @SerializedName("TickTime")
    val tickTime: Long = 0,
    @SerializedName("TradePr")
    val tradePr: Double= 0.0,
    @SerializedName("BuyPr")
    val buyPr: Double= 0.0,
    @SerializedName("SellPr")
    val sellPr: Double= 0.0,
    @SerializedName("TickQty")
    val tickQty: Long= 0,
    @SerializedName("BuyOrSell")
    val buyOrSell: Byte = -1,
    @SerializedName("OrderPriceFlag")
    val orderPriceFlag: Byte = -1,
    @SerializedName("TotalQty")
    val totalQty: Long= 0L
)
