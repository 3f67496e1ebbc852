package com.privovio.mobilebackend.minutekline.model

import com.google.gson.annotations.SerializedName

/**
 *  取得分鐘 K 線 Response Body
 *  TQ	Int	總成交量
 *  OP	Double	開盤價
 *  HP	Double	最高價
 *  LP	Double	最低價
 *  KT	Long	K時間
 *  CP	Double	收盤價
 */
data class ResponseMinuteKData(
    @SerializedName(value = "KT") val date: Long? = null,
    @SerializedName(value = "OP") val openPrice: Double? = null,
    @SerializedName(value = "CP") val closingPrice: Double? = null,
    @SerializedName(value = "HP") val highestPrice: Double? = null,
    @SerializedName(value = "LP") val lowestPrice: Double? = null,
    @SerializedName(value = "TQ") val totalVolume: Int? = null
)
