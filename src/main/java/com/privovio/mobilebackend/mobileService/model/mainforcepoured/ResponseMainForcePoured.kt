/*
 * Builds a ResponseMainForcePoured from a DtnoResponse: the companion parse converts the response
 * into MainForcePoured rows and wraps them in the list property.
 */
package com.privovio.mobilebackend.mobileService.model.mainforcepoured

import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toListOfSomething

/**
 * 主力傾洩
 *
 * @property mainForcePoured 主力傾洩
 */
class ResponseMainForcePoured(
    val mainForcePoured: List<MainForcePoured> = emptyList()
) {
    companion object {
        fun parse(dtnoResponse: DtnoResponse): ResponseMainForcePoured {
            // The class token tells toListOfSomething which element type to build for each row.
            val mainForcePouredList =
                dtnoResponse.toListOfSomething(MainForcePoured::class.java)
            return ResponseMainForcePoured(mainForcePoured = mainForcePouredList)
        }
    }
}
