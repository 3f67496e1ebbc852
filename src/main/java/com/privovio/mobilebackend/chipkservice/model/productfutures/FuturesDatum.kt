/*
 * Maps a JSON object whose TickInfoSet array holds dated futures price and volume rows;
 * FuturesDataResponse reuses the nested row type.
 */
package com.privovio.mobilebackend.chipkservice.model.productfutures

import com.google.gson.annotations.SerializedName

data class FuturesDatum(
    @SerializedName("TickInfoSet")
    val futuresDataSet: List<FuturesData>? = emptyList()
) {
    /**
     * Fields are nullable with zero or empty defaults, so missing keys give zeros while explicit
     * JSON nulls stay null.
     */
    data class FuturesData(
        @SerializedName("Date")
        val date: String? = "",
        @SerializedName("OpenPrice")
        val openPrice: Float? = 0F,
        @SerializedName("CeilingPrice")
        val highestPrice: Float? = 0F,
        @SerializedName("LowestPrice")
        val lowestPrice: Float? = 0F,
        @SerializedName("ClosePrice")
        val closingPrice: Float? = 0F,
        @SerializedName("TotalQty")
        val totalVolume: Long? = 0L,
        @SerializedName("PriceChange")
        val priceChange: Float? = 0F,
        @SerializedName("QuoteChange")
        val quoteChange: Float? = 0F
    )
}
