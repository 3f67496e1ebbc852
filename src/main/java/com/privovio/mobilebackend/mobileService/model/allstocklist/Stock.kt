package com.privovio.mobilebackend.mobileService.model.allstocklist

import com.google.gson.annotations.SerializedName

/**
 * 大清單代號名稱: the id and name of one listed stock, ETF or ETN.
 */
data class Stock(
    @SerializedName("代號")
    val id: String = "",
    @SerializedName("名稱")
    val name: String = ""
)
