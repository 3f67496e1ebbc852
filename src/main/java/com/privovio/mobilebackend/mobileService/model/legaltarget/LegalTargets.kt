/*
 * Turns a DtnoResponse into LegalTargets: its rows become a JSON array, the shared parser binds
 * them to LegalTargetRes, and each row is then copied into a LegalTarget.
 */
package com.privovio.mobilebackend.mobileService.model.legaltarget

import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray

data class LegalTargets internal constructor(
    val legalTargets: List<LegalTarget> = emptyList()
) {
    companion object {
        @JvmStatic
        fun parse(dtnoResponse: DtnoResponse): LegalTargets {
            // Maps rows onto LegalTargetRes by their column names, then reads the prices as
            // numbers, as the repository does.
            val legalTargetList =
                GlobalInstance.jsonParser.fromJson<List<LegalTargetRes>>(dtnoResponse.toJsonArray(),
                    ListOfSomething(
                        LegalTargetRes::class.java)
                )
            return LegalTargets(legalTargetList.map {
                LegalTarget(it.date, it.brokerId, it.brokerName, it.commentType, it.targetPrice?.toDoubleOrNull(), it.closePrice?.toDoubleOrNull())
            })
        }
    }
}
