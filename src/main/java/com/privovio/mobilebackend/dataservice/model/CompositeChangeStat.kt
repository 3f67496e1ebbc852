/*
 * Holds one date's counts of limit-up, rising, limit-down and falling stocks, read by Gson from
 * JSON keyed by the Chinese field names.
 */
package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing JSON key leaves an empty date or a zero count.
 */
data class CompositeChangeStat(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("漲停家數")
    val changeHitPositiveLimitCount: Int = 0,
    @SerializedName("上漲家數")
    val positiveChangeCount: Int = 0,
    @SerializedName("跌停家數")
    val changeHitNegativeLimitCount: Int = 0,
    @SerializedName("下跌家數")
    val negativeChangeCount: Int = 0
)
