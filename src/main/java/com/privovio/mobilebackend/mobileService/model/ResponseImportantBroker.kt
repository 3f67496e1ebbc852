/*
 * Holds one broker row, read by Gson from Chinese JSON keys.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Both profit-and-loss windows stay raw strings, not numbers, and absent fields become empty.
 */
data class ResponseImportantBroker(
    @SerializedName("代號")
    val brokerId: String = "",

    @SerializedName("名稱")
    val brokerName: String = "",

    @SerializedName("券商屬性")
    val brokerType:String = "",

    @SerializedName("近5日損益")
    val profitAndLoss5Day: String = "",

    @SerializedName("近20日損益")
    val profitAndLoss20Day: String = ""
)
