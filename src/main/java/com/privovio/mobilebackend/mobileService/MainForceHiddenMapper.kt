/*
 * RxJava Function that turns a DtnoResponse into a ResponseMainForceHidden. It hands all parsing
 * to ResponseMainForceHidden.parse, and the object keeps no state.
 */
package com.privovio.mobilebackend.mobileService

import com.privovio.mobilebackend.mobileService.model.mainforcehidden.ResponseMainForceHidden
import com.privovio.mobilebackend.model.DtnoResponse

import io.reactivex.functions.Function

/**
 * 主力隱碼響應結果轉換
 */
private object MainForceHiddenMapper : Function<DtnoResponse, ResponseMainForceHidden> {

    override fun apply(it: DtnoResponse): ResponseMainForceHidden {
        return ResponseMainForceHidden.parse(it)
    }

}
