package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 主力券商: a broker branch that traded heavily in one stock, with its net buy as a percentage of the
 * stock's volume that day (negative for a net sell; the list shows it as 買超(%) / 賣超(%)) and
 * whether it is new on the list.
 */
data class MysteryBroker(
    @SerializedName("股票代號")
    val stockId: String = "",
    @SerializedName("股票名稱")
    val stockName: String = "",
    @SerializedName("券商名稱")
    val brokerName: String = "",
    @SerializedName("券商代號")
    val brokerId: String = "",
    @SerializedName("收盤價")
    val price: Double = 0.0,
    @SerializedName("買賣超")
    val overTrade: Double = 0.0,
    @SerializedName("新上榜")
    val isNewOnChart: Boolean = false
)
