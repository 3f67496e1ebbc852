/*
 * JSON body for the IsNeedPush PUT. It carries only the push flag, for the side selected by
 * BullOrBear.
 */
package com.privovio.mobilebackend.usercondition.pickstocksignal.model

import com.google.gson.annotations.SerializedName

data class UpdateRealPickStockIsNeedPush(
    @SerializedName("Guid") val guid: String,
    @SerializedName("AppId") val appId: Int,
    @SerializedName("BullOrBear") val bullOrBear: Boolean,
    @SerializedName("IsNeedPush") val isNeedPush: Boolean
)
