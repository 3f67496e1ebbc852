/*
 * Holds bid and ask quantities and total volume at one price; Gson maps the capitalized JSON keys.
 */
package com.privovio.mobilebackend.chipk.variable

import com.google.gson.annotations.SerializedName

data class GroupedPriceVolumeData(
    @SerializedName("BidQty")
    val bidQty: Long = 0,
    @SerializedName("AskQty")
    val askQty: Long = 0,
    @SerializedName("Price")
    val price: Double = 0.0,
    @SerializedName("TotalVolume")
    val totalVolume: Long = 0
)
