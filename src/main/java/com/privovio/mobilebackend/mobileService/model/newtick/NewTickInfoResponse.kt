package com.privovio.mobilebackend.mobileService.model.newtick

import com.google.gson.annotations.SerializedName
import com.privovio.mobilebackend.mobileService.model.foreignexchangetick.TickInfoSet

/**
 * 跑馬燈(期貨與商品)逐筆: the latest tick of each commodity asked for. A tick has the same fields
 * as a foreign exchange tick, so both answers share [TickInfoSet].
 */
data class NewTickInfoResponse(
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
