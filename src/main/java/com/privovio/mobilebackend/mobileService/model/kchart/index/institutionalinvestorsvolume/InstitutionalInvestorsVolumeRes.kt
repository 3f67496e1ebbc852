/*
 * Raw row as the response gives it: each field is bound to its column name through SerializedName,
 * and the amount stays text.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.institutionalinvestorsvolume

import com.google.gson.annotations.SerializedName

data class InstitutionalInvestorsVolumeRes(
        @SerializedName("日期")
        val date: String? = null,
        @SerializedName("買賣超金額(億)")
        val institutionalInvestorsVolume: String? = null
)
