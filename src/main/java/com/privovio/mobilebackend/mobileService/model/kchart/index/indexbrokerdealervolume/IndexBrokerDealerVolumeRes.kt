/*
 * Maps one row by its Chinese column names, reading the date and the net amount as raw strings.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.indexbrokerdealervolume

import com.google.gson.annotations.SerializedName

data class IndexBrokerDealerVolumeRes(

    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String? = null,

    /**
     * 買賣超(億)
     */
    @SerializedName("買賣超金額(億)")
    val indexBrokerDealerVolume: String? = null,
)
