/*
 * RxJava Function that builds a ResponseRecentPriceChanged directly from a DtnoResponse. It passes
 * the response to the constructor, unlike the mappers here that call a parse function.
 */
package com.privovio.mobilebackend.mobileService

import com.privovio.mobilebackend.mobileService.model.pricechanged.ResponseRecentPriceChanged
import com.privovio.mobilebackend.model.DtnoResponse

import io.reactivex.functions.Function

/**
 * 近期股價變化資料的轉換格式
 */
private object RecentPriceChangedMapper :
        Function<DtnoResponse, ResponseRecentPriceChanged> {

    override fun apply(it: DtnoResponse): ResponseRecentPriceChanged {
        return ResponseRecentPriceChanged(it)
    }

}
