/*
 * Gson row giving one date's bought and sold volumes, both 0 when absent.
 */
package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

data class BrokerageHistory(
        @SerializedName("日期")
        val date: String = "",
        @SerializedName("買進張數")
        val boughtVolume: Int = 0,
        @SerializedName("賣出張數")
        val soldVolume: Int = 0
)
