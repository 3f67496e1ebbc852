/*
 * Maps one fund's monthly stock holding from JSON.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

data class ServiceStockHeldByFund(
    @SerializedName("年月") val date: String = "",
    @SerializedName(value = "基金代號:期底", alternate = ["基金代號:期初"]) val fundId: String = "",
    @SerializedName("持股張數") val shareHolding: Double = Double.NaN,
    @SerializedName("持有比例") val shareHoldingPercentage: Double = Double.NaN,
)
