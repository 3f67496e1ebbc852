package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

/**
 * @property date date
 */
data class ResponseAfterhoursTradeDate(
    @SerializedName("日期")
    val date: String = ""
)
