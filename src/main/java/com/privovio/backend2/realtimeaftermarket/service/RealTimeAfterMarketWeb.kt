package com.privovio.backend2.realtimeaftermarket.service

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.realtimeaftermarket.service.api.searchstock.SearchStock

/**
 * DtNo data and stock search; failures come back inside the Result.
 */
interface RealTimeAfterMarketWeb {
    /**
     * Runs DtNo query [dtNo] for the member of [param].
     */
    suspend fun getDtno(
        param: MemberApiParam,
        dtNo: Long,
        paramStr: String,
        keyMap: String,
        filterNo: String,
        assignSpid: Long
    ): Result<DtnoData>

    /**
     * Stocks whose id or name match [keyword].
     */
    suspend fun searchStock(keyword: String): Result<List<SearchStock>>
}
