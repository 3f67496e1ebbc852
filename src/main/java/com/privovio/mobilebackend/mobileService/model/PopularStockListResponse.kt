package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 *
 * 熱門股
 *
 * @param stocks 熱門股資料
 */
data class PopularStockListResponse(
    @SerializedName("IsMarketClosed")
    val isMarketClosed: Boolean = false,
    @SerializedName("Stocks")
    val stocks: List<Stock> = emptyList(),
    @SerializedName("StatusCode")
    val statusCode: Int = 0,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("ResponseCode")
    val responseCode: Int = 0,
    @SerializedName("ResponseMsg")
    val responseMsg: String = ""
) {

    /**
     * 是否逾時
     */
    val isTimeout: Boolean
        get() = responseCode == 100003
}
