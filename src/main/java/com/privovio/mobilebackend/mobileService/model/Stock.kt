/*
 * Gson maps the Commkey and CommName JSON keys onto these two strings, which default to empty.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

data class Stock(
    @SerializedName("Commkey") val commkey: String = "",
    @SerializedName("CommName") val commName: String = "",
)
