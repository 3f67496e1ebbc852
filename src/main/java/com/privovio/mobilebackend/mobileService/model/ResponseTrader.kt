/*
 * Holds one dated row of shareholding statistics that Gson fills from a JSON object keyed by
 * Chinese column headers. Each holding rate, the insider holding ratio and the closing price stay
 * as nullable text, so any numeric parsing is left to the code that reads them.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Only date has a default value, so a direct constructor call must pass every other field, even
 * when passing null.
 */
data class ResponseTrader(
    @SerializedName("日期")
    val date: String = "",

    @SerializedName("100張以下佔集保比率(%)")
    val retailTraderHoldingRate100: String?,

    @SerializedName("200張以下佔集保比率(%)")
    val retailTraderHoldingRate200: String?,

    @SerializedName("400張以下佔集保比率(%)")
    val retailTraderHoldingRate400: String?,

    @SerializedName("400張以上佔集保比率(%)")
    val majorTraderHoldingRate400: String?,

    @SerializedName("600張以下佔集保比率(%)")
    val retailTraderHoldingRate600: String?,

    @SerializedName("600張以上佔集保比率(%)")
    val majorTraderHoldingRate600: String?,

    @SerializedName("800張以下佔集保比率(%)")
    val retailTraderHoldingRate800: String?,

    @SerializedName("800張以上佔集保比率(%)")
    val majorTraderHoldingRate800: String?,

    @SerializedName("1000張以下佔集保比率(%")
    val retailTraderHoldingRate1000: String?,

    @SerializedName("1000張以上佔集保比率(%)")
    val majorTraderHoldingRate1000: String?,

    @SerializedName("內部人持股比例(%)")
    val employeeHoldingRate: String?,

    @SerializedName("收盤價")
    val closingPrice: String?,
)
