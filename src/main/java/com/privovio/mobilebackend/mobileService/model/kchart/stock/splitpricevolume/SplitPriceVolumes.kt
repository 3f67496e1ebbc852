package com.privovio.mobilebackend.mobileService.model.kchart.stock.splitpricevolume

import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray

data class SplitPriceVolumes(
    val splitPriceVolumes: List<SplitPriceVolume> = emptyList()
) {
    companion object {

        @JvmStatic
        fun parse(dtnoResponse: DtnoResponse): SplitPriceVolumes {
            // The response is flattened to a JSON array first, so parsing expects one element per
            // row.
            val jsonArray: String = dtnoResponse.toJsonArray()
            val listType = ListOfSomething(SplitPriceVolumeRes::class.java)
            // Gson maps keys by the SplitPriceVolumeRes column names. Absent keys, and prices or
            // volumes that are not numbers, leave those fields null rather than failing.
            val data: List<SplitPriceVolumeRes> = GlobalInstance.jsonParser.fromJson(jsonArray, listType)
            return SplitPriceVolumes(splitPriceVolumes = data.map { SplitPriceVolume(it.date, it.splitPrice?.toDoubleOrNull(), it.splitVolume?.toLongOrNull()) })
        }

    }
}
