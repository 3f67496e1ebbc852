/*
 * Holds one stock scan row that Gson fills by matching each @SerializedName key in the JSON.
 */
package com.privovio.chipk.model.data

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable Strings, so prices and counts arrive as unparsed text.
 */
data class KLineScan(
    @SerializedName("股票代號")
    val id: String?,
    @SerializedName("股票名稱")
    val name: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("漲跌價")
    val upAndDownPrice: String?,
    @SerializedName("收盤價")
    val closePrice: String?,
    @SerializedName("股價連N日漲")
    val priceDay: String?,
    @SerializedName("連續N日量增")
    val quantityDay: String?,
)
