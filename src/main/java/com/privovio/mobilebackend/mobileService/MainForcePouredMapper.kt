/*
 * RxJava Function that turns a DtnoResponse into a ResponseMainForcePoured. It hands all parsing
 * to ResponseMainForcePoured.parse, and the object keeps no state.
 */
package com.privovio.mobilebackend.mobileService

import com.privovio.mobilebackend.mobileService.model.mainforcepoured.ResponseMainForcePoured
import com.privovio.mobilebackend.model.DtnoResponse

import io.reactivex.functions.Function

/**
 * 主力灌入響應結果轉換
 */
private object MainForcePouredMapper : Function<DtnoResponse, ResponseMainForcePoured> {

    override fun apply(it: DtnoResponse): ResponseMainForcePoured {
        return ResponseMainForcePoured.parse(it)
    }

}
