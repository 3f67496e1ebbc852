/*
 * Holds one row read by the Chinese column names in the payload, with the date and the net amount
 * both kept as raw strings.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealerselfownvolume

import com.google.gson.annotations.SerializedName

data class BrokerDealerSelfOwnVolumeRes(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String? = null,
    /**
     * 買賣超(億)
     */
    @SerializedName("買賣超金額(億)")
    val brokerDealerSelfOwnVolume: String? = null,
)
