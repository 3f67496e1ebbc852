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
            val listType = ListOfSomething(SplitPriceVolume::class.java)
            // Gson maps keys by the SplitPriceVolume field names. Absent keys leave those fields
            // null rather than failing.
            val data: List<SplitPriceVolume> = GlobalInstance.jsonParser.fromJson(jsonArray, listType)
            return SplitPriceVolumes(splitPriceVolumes = data)
        }

    }
}
