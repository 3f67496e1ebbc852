/*
 * Raw string form of a price-and-volume row, which SplitPriceVolumes parses into numbers.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.stock.splitpricevolume

import com.google.gson.annotations.SerializedName

data class SplitPriceVolumeRes(
    @SerializedName("日期") val date: String? = null,
    @SerializedName("成交價") val splitPrice: String? = null,
    @SerializedName("張數") val splitVolume: String? = null,
)
