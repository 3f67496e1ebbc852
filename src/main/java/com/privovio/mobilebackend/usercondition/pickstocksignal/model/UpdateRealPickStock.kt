/*
 * JSON body for the signal PUT. The BullOrBear flag selects the side whose in-trade and
 * after-trade values are written, for the member given by Guid and AppId.
 */
package com.privovio.mobilebackend.usercondition.pickstocksignal.model

import com.google.gson.annotations.SerializedName

data class UpdateRealPickStock(
    @SerializedName("Guid") val guid: String,
    @SerializedName("AppId") val appId: Int,
    @SerializedName("BullOrBear") val bullOrBear: Boolean,
    @SerializedName("InTradeSignal") val inTradeSignal: Long,
    @SerializedName("AfterTradeSignal") val afterTradeSignal: Long
)
