package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

//分點相關─────────────────────────────────────

/**
 * 區間證券商分點買賣資訊
 * @property brokerageId 分點代號
 * @property brokerageName 分點名稱
 * @property boughtThousandShare 買張
 * @property boughtThousandTransactionAmount 買金額
 * @property soldThousandShare 賣張
 * @property soldThousandTransactionAmount 賣金額
 */
data class BrokerageTradeStatistic(
    @SerializedName("分點代號")
    val brokerageId: String = "",
    @SerializedName("分點名稱")
    val brokerageName: String = "",
    @SerializedName("買張")
    val boughtThousandShare: Long = 0L,
    @SerializedName("買金額")
    val boughtThousandTransactionAmount: Long = 0L,
    @SerializedName("賣張")
    val soldThousandShare: Long = 0L,
    @SerializedName("賣金額")
    val soldThousandTransactionAmount: Long = 0L
)
