/*
 * Holds the stock quota number request body, which Gson serializes under the listed JSON keys.
 */
package com.privovio.capitalweb.web.getstockquotanumber

import com.google.gson.annotations.SerializedName

/**
 * Kotlin names userId and stockId map to the JSON keys LoginID and STOCK.
 */
data class GetStockQuotaNumberRequestBody(
    /**
     * 登入ID
     */
    @SerializedName("LoginID")
    val userId: String,

    @SerializedName("Token")
    val token: String,

    @SerializedName("Source")
    val source: String,

    /**
     * 股票代號
     */
    @SerializedName("STOCK")
    val stockId: String,

    @SerializedName("Program")
    val program: String,
)
