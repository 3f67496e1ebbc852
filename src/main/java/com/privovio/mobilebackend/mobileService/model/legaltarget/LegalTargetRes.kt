/*
 * Holds one raw row of broker target-price data as Gson binds it, keyed by the column names in
 * @SerializedName, with prices still kept as strings.
 */
package com.privovio.mobilebackend.mobileService.model.legaltarget

import com.google.gson.annotations.SerializedName

data class LegalTargetRes(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("券商代號:期底")
    val brokerId: String? = null,
    @SerializedName("券商名稱:期底")
    val brokerName: String? = null,
    @SerializedName("投資評等:期底")
    val commentType: String? = null,
    @SerializedName("目標價:期底")
    val targetPrice: String? = null,
    @SerializedName("收盤價:期底")
    val closePrice: String? = null
)
