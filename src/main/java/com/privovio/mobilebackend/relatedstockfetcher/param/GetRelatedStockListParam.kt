/*
 * Gson request parameter naming a stock as "StockId" and carrying an integer fetch count as
 * "Count".
 */
package com.privovio.mobilebackend.relatedstockfetcher.param

import com.google.gson.annotations.SerializedName

data class GetRelatedStockListParam(
    @SerializedName(value = "StockId")
    val stockId: String,
    @SerializedName(value = "Count")
    val fetchCount: Int
)
