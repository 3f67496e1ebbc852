package com.privovio.mobilebackend.mobileService.model.kchart.subchart

import com.google.gson.annotations.SerializedName

/**
 * 某支[股票]的融資券
 *
 * @property date 日期
 * @property financingBalance 融資餘額:期底
 * @property financingDiff 融資增減:期底
 * @property shortSaleBalance 融券餘額:期底
 * @property shortSaleDiff 融券增減:期底
 */
data class ResponseFinancingShortSale(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("融資餘額:期底")
    val financingBalance: String = "",
    @SerializedName("融資增減:期底")
    val financingDiff: String = "",
    @SerializedName("融券餘額:期底")
    val shortSaleBalance: String = "",
    @SerializedName("融券增減:期底")
    val shortSaleDiff: String = ""
)
