package com.privovio.backend2.realtimeaftermarket.service.api.searchstock

import com.google.gson.annotations.SerializedName

/**
 * One match of a stock search: the stock id ([key]) and its name ([value]).
 */
data class SearchStock(
    @SerializedName(value = "Key", alternate = ["key"])
    val key: String?,
    @SerializedName(value = "Value", alternate = ["value"])
    val value: String?
)
