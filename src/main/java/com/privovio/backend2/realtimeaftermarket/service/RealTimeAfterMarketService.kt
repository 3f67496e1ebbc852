/*
 * Declares two suspend GET calls on the real-time and after-market server for Retrofit to
 * implement. Each returns the raw Response, leaving the status and body checks to the caller.
 */
package com.privovio.backend2.realtimeaftermarket.service

import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.realtimeaftermarket.service.api.searchstock.SearchStock
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Retrofit API of the real-time and after-market data server: DtNo queries and stock search.
 */
interface RealTimeAfterMarketService {

    /**
     * The action is fixed in the path. Every other argument becomes one query pair, and
     * Authorization goes as a header.
     */
    @GET("MobileService/ashx/GetDtnoData.ashx?action=getdtnodata")
    suspend fun getDtno(
        @Header("Authorization") authorization: String,
        @Query("appid") appId: Int,
        @Query("guid") guid: String,
        @Query("DtNo") dtNo: Long,
        @Query("ParamStr") paramStr: String,
        @Query("KeyMap") keyMap: String,
        @Query("FilterNo") filterNo: String,
        @Query("AssignSPID") assignSpid: Long
    ): Response<DtnoData>

    @GET("realtimeaftermarket/api/stock/search")
    suspend fun searchStock(
        @Header("Authorization") authorization: String,
        @Query("keyword") keyword: String
    ): Response<List<SearchStock>>
}
