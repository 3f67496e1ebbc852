package com.privovio.mobilebackend.mobileService.model.kchart.index.investmenttrustvolume

import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray

data class InvestmentTrustVolumes(
    val investmentTrustVolumes: List<InvestmentTrustVolume> = emptyList()
) {
    companion object {

        /**
         * 將api回傳的response物件解析為此物件
         */
        @JvmStatic
        fun parse(dtnoResponse: DtnoResponse): InvestmentTrustVolumes {
            // Passes the element type at runtime, because a List type alone loses it to erasure.
            val type = ListOfSomething(InvestmentTrustVolumeRes::class.java)
            // Maps rows onto the Res type by their column names, then reads the amount as a
            // number; a missing or non-numeric one becomes null.
            val jsonArrayList: List<InvestmentTrustVolumeRes> = GlobalInstance.jsonParser.fromJson(dtnoResponse.toJsonArray(), type)
            return InvestmentTrustVolumes(jsonArrayList.map { InvestmentTrustVolume(it.date, it.investmentTrustVolume?.toDoubleOrNull()) })
        }
    }
}
