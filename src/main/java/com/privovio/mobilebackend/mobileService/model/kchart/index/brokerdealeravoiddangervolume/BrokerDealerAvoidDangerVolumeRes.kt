/*
 * Raw Gson row keyed by the source's Chinese column names, where the amount arrives as a String
 * rather than a Double.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealeravoiddangervolume

import com.google.gson.annotations.SerializedName

data class BrokerDealerAvoidDangerVolumeRes(

    @field:SerializedName("日期")
    val date: String? = null,

    @field:SerializedName("買賣超金額(億)")
    val brokerDealerAvoidDangerVolume: String? = null
)
