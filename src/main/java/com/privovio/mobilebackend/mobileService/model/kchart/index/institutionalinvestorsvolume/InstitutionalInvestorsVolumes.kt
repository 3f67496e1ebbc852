/*
 * Wraps a list of InstitutionalInvestorsVolume rows, which is empty when no list is given. The
 * companion's parse turns a DtnoResponse into a JSON array and deserializes it with the shared
 * jsonParser as a list of InstitutionalInvestorsVolume. It then wraps that list unchanged.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.institutionalinvestorsvolume

import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray

data class InstitutionalInvestorsVolumes(
    val institutionalInvestorsVolumes: List<InstitutionalInvestorsVolume> = emptyList()
) {
    companion object {

        /**
         * 將api回傳的response物件解析為此物件
         */
        @JvmStatic
        fun parse(dtnoResponse: DtnoResponse): InstitutionalInvestorsVolumes {
            val type = ListOfSomething(InstitutionalInvestorsVolume::class.java)
            val jsonArrayList: List<InstitutionalInvestorsVolume> = GlobalInstance.jsonParser.fromJson(dtnoResponse.toJsonArray(), type)
            return InstitutionalInvestorsVolumes(jsonArrayList)
        }
    }
}
