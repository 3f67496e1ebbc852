/*
 * Holds one chart point of open, high, low, close and average prices, a time and a volume, filled
 * by Gson from capitalised JSON keys.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to zero, which also gives the class a no-argument constructor.
 */
data class ChartData(
    @SerializedName("ClosePrice")
    val closePrice: Double = 0.0,
    @SerializedName("LowestPrice")
    val lowestPrice: Double = 0.0,
    @SerializedName("HighestPrice")
    val highestPrice: Double = 0.0,
    @SerializedName("OpenPrice")
    val openPrice: Double = 0.0,
    @SerializedName("AveragePrice")
    val averagePrice: Double = 0.0,
    @SerializedName("Time")
    val time: Long = 0,
    @SerializedName("Volumn")
    val volume: Long = 0
)
