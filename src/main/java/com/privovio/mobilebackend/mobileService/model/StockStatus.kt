/*
 * Holds a stock's listing market and its disposition, attention and day-trading flags as raw
 * string codes from JSON.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

data class StockStatus(
    @SerializedName("股票代號") val stockId: String = "",
    @SerializedName("上市上櫃") val marketType: String = "",
    @SerializedName("處置股票註記") val disposition: String = "",
    @SerializedName("注意股票註記") val attention: String = "",
    @SerializedName("可先買後賣現股當沖註記") val dayTrading: String = "",
) {

    /**
     * Named codes matching the raw strings that marketType and dayTrading carry; no constants
     * cover disposition or attention.
     */
    companion object {
        const val MARKET_TYPE_TWSE = "1"
        const val MARKET_TYPE_TPEX = "2"

        const val DAY_TRADING_NONE = "N"
        const val DAY_TRADING_AVAILABLE = "X"
        const val DAY_TRADING_SUSPENSION_BUY_AFTER_SALE = "Y"
    }
}
