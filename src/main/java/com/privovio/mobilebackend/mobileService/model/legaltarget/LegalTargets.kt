package com.privovio.mobilebackend.mobileService.model.legaltarget

import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray

/**
 * The constructor is internal, so code outside this module gets instances through parse.
 */
data class LegalTargets internal constructor(
    val legalTargets: List<LegalTarget> = emptyList()
) {
    companion object {
        @JvmStatic
        fun parse(dtnoResponse: DtnoResponse): LegalTargets {
            // LegalTarget declares no SerializedName, so the array's keys must match its property
            // names.
            val legalTargetList =
                GlobalInstance.jsonParser.fromJson<List<LegalTarget>>(dtnoResponse.toJsonArray(),
                    ListOfSomething(
                        LegalTarget::class.java)
                )
            return LegalTargets(legalTargetList)
        }
    }
}
