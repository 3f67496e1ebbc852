package com.privovio.mobilebackend.minutekline.model

import com.google.gson.annotations.SerializedName

/**
 *  取得分鐘 K 線 Request Body
 * @key Key
 * @interval 週期
 * @count 歷程取幾根 K 線
 */
data class RequestMinuteKBody(
    @SerializedName(value = "appId") val appId: Int,
    @SerializedName(value = "guid") val guid: String,
    @SerializedName(value = "date") val date: Long,
    @SerializedName(value = "key") val key: String,
    @SerializedName(value = "interval") val interval: Int,
    @SerializedName(value = "count") val count: Int
)
