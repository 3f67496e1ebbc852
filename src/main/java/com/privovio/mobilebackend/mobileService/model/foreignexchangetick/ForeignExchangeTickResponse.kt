package com.privovio.mobilebackend.mobileService.model.foreignexchangetick

import com.google.gson.annotations.SerializedName

/**
 * 外匯逐筆
 * @see TickInfoSet
 */
data class ForeignExchangeTickResponse(
    @SerializedName("IsMarketClosed")
    val isMarketClosed: Boolean = false,
    @SerializedName("TickInfoSet")
    val tickInfoSet: List<TickInfoSet> = listOf(),
    @SerializedName("IsSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("ResponseCode")
    val responseCode: Int = 0,
    @SerializedName("ResponseMsg")
    val responseMsg: String = ""
)
