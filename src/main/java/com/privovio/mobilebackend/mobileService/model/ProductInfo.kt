/*
 * Gson model for one product entry: a Commkey string, a display name, a country code and the
 * IsShowPreviousClosePr flag.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

data class ProductInfo(
    @SerializedName("Commkey")
    val commkey: String = "",
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("CountryCode")
    val countryCode: Int = 0,
    @SerializedName("IsShowPreviousClosePr")
    val isShowPreviousClosePr: Boolean = false
)
