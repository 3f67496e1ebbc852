/*
 * Retrofit interface that posts a GetRelatedStockListParam as JSON to the related-stock list
 * endpoint and emits the parsed GetRelatedStockListResult once through an RxJava Single.
 */
package com.privovio.mobilebackend.relatedstockfetcher

import com.privovio.mobilebackend.relatedstockfetcher.model.GetRelatedStockListResult
import com.privovio.mobilebackend.relatedstockfetcher.param.GetRelatedStockListParam
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit sends authToken unchanged as the Authorization header, so any scheme prefix must
 * already be in it.
 */
interface RelatedStockFetcher {
    /**
     * 取得相關個股清單
     *
     * @param param Json body parameter.
     * @param authToken json header Authorization.
     */
    @POST("/RelatedStockFetcher/api/RelatedStock/List")
    fun getRelatedStockList(
        @Body param: GetRelatedStockListParam,
        @Header("Authorization") authToken: String
    ): Single<GetRelatedStockListResult>
}
