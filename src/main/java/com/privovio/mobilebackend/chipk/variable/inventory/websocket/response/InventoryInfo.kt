/*
 * Gson maps a broker's holdings into nested data classes: each stock ID carries a list of detail
 * records per trade type, with share amount, average and total costs, and fees.
 */
package com.privovio.mobilebackend.chipk.variable.inventory.websocket.response

import com.google.gson.annotations.SerializedName

/**
 * Only BrokerId also accepts a lowercase alternate key. The nested fields must match their exact
 * JSON names, and a missing list key leaves the list null.
 */
data class InventoryInfo(
    @SerializedName(value = "BrokerId", alternate = ["brokerId"])
    val brokerId: String = "",
    @SerializedName("InStockData")
    val inventories: List<Inventory>? = null
) {
    data class Inventory(
        @SerializedName("StockID")
        val stockId: String = "",
        @SerializedName("StockInfos")
        val inventoryDetails: List<InventoryDetail>? = null
    ) {
        data class InventoryDetail(
            @SerializedName("TradeType")
            val tradingType: Int? = null,
            @SerializedName("Amount")
            val share: Int? = null,
            @SerializedName("AvgCostPrice")
            val avgPrice: Double? = null,
            @SerializedName("AvgTotalCost")
            val avgCost: Double? = null,
            @SerializedName("TradeTotalCost")
            val tradeCost: Double? = null,
            @SerializedName("EstimatedFee")
            val estimatedFee: Double? = null,
            @SerializedName("Fee")
            val fee: Double? = null
        )
    }
}
