/*
 * Builds a ResponseMainForceHidden from a DtnoResponse: the companion parse converts the response
 * into MainForceHidden rows and wraps them in the list property.
 */
package com.privovio.mobilebackend.mobileService.model.mainforcehidden

import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toListOfSomething

/**
 * 主力隱蔽
 *
 * @property mainForceHidden 主力隱蔽清單
 */
class ResponseMainForceHidden(
    val mainForceHidden: List<MainForceHidden> = emptyList()
) {
    companion object {
        fun parse(dtnoResponse: DtnoResponse): ResponseMainForceHidden {
            // Row conversion is handed to toListOfSomething, which is given the element class to
            // build.
            val mainForcePouredList =
                dtnoResponse.toListOfSomething(MainForceHidden::class.java)
            return ResponseMainForceHidden(mainForceHidden = mainForcePouredList)
        }
    }
}
