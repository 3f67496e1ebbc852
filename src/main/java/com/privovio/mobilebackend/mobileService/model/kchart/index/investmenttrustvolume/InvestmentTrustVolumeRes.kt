/*
 * Raw investment trust row with columns bound by SerializedName; the amount stays text until
 * InvestmentTrustVolumes converts it.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.investmenttrustvolume

import com.google.gson.annotations.SerializedName

data class InvestmentTrustVolumeRes(
        @SerializedName("日期")
        val date: String? = null,
        @SerializedName("買賣超金額(億)")
        val investmentTrustVolume: String? = null
)
