package com.privovio.backend2.additioninformationrevisit.service.api.getmultiple

import com.google.gson.annotations.SerializedName

/**
 * 取得k線密集查詢的value
 * @property commodity String
 * @property minuteInterval Int
 * @constructor
 */
internal data class CandleChartRequest(
    @SerializedName("Commodity")
    val commodity: String,
    @SerializedName("MinuteInterval")
    val minuteInterval: Int
)
