/*
 * Declares the Retrofit endpoints of the ChipK backend. Each one returns an RxJava Single that
 * runs the HTTP GET only when it is subscribed. Every call passes guid and appId as query
 * parameters and takes the Authorization header value as an argument, so the caller supplies the
 * token on each request. Retrofit appends these query parameters after the fixed action parameter
 * in each path. Calls typed Single<Response<...>> emit the HTTP response even for error status
 * codes, while calls that return only the body fail with an error instead.
 */
package com.privovio.mobilebackend.chipkservice

import com.privovio.mobilebackend.chipkservice.model.IndexAnalysisResponse
import com.privovio.mobilebackend.chipkservice.model.productfutures.FuturesDatum
import com.privovio.mobilebackend.model.DtnoResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Api for ChipK
 */
interface ChipKServiceV2 {
    /**
     * Generic data query: fundId picks the dataset and params carries its argument. The extension
     * functions in ChipKServiceV2Kt call it with different fundId values.
     */
    @GET("chipk/ashx/ChipK.ashx?action=GetChipKData")
    fun getChipKData(
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("appId") appId: Int,
        @Query("fundId") fundId: Int,
        @Query("params") params: String,
    ): Single<DtnoResponse>

    /**
     * The stock id is sent under the query name commKey and timeId under timeRange. The Response
     * wrapper lets callers inspect the status before reading the body.
     */
    @GET("chipk/ashx/GetDtnoData.ashx?action=GetIndexKData")
    fun getIndexData(
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("appId") appId: Int,
        @Query("commKey") stockId: String,
        @Query("timeRange") timeId: Int
    ): Single<Response<DtnoResponse>>

    /** 散戶成交量 */
    @GET("chipk/ashx/GetDtnoData.ashx?action=GetData")
    fun getRetailVolume(
        @Query("appId") appId: Int,
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("stockId") stockId: String,
        @Query("type") type: Int = 7
    ): Single<DtnoResponse>


    /**
     * The reply carries a single data row. The extension of the same name wraps that row into a
     * DtnoResponse before parsing it.
     */
    @GET("chipk/ashx/GetDtnoData.ashx?action=IndexAnalysis")
    fun getIndexAnalysis(
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("appId") appId: Int
    ): Single<IndexAnalysisResponse>


    /** 國際商品K線, 期貨與商品 */
    @GET("chipk/ashx/GetDtnoData.ashx?action=InternationalKChart")
    fun getFuturesData(
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("appId") appId: Int,
        /** 今日(TodayData), 國際商品(ProductData) */
        @Query("ProductKey") productId: String,
        /** 指數(Exchange)	, 商品(Product) */
        @Query("ProductType") productType: String,
    ): Single<Response<FuturesDatum>>


}
