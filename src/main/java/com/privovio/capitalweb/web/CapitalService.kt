/*
 * Declares the gateway's POST endpoints for Retrofit, each taking a request body object and
 * returning an RxJava Single that wraps the whole HTTP Response. Because the Response is wrapped,
 * a non-2xx status still arrives as a success emission; only a call that cannot complete reaches
 * onError. Callers must check the status and a possibly null body themselves.
 */
package com.privovio.capitalweb.web

import com.privovio.capitalweb.web.balance.GetUnrealizedProfitRequestBody
import com.privovio.capitalweb.web.balance.getunrealized.GetUnrealizedProfitTotalResponseBody
import com.privovio.capitalweb.web.changeorder.ChangeOrderRequestBody
import com.privovio.capitalweb.web.changeorder.ChangeOrderResponseBody
import com.privovio.capitalweb.web.getpublickey.GetPublicKeyRequestBody
import com.privovio.capitalweb.web.getpublickey.GetPublicKeyResponseBody
import com.privovio.capitalweb.web.getstockquotanumber.GetStockQuotaNumberRequestBody
import com.privovio.capitalweb.web.getstockquotanumber.GetStockQuotaNumberResponseBody
import com.privovio.capitalweb.web.login.LoginRequestBody
import com.privovio.capitalweb.web.login.LoginResponseBody
import com.privovio.capitalweb.web.order.OrderDelegateRequestBody
import com.privovio.capitalweb.web.order.OrderDelegateResponseBody
import com.privovio.capitalweb.web.report.GetReportRequestBody
import com.privovio.capitalweb.web.report.GetReportResponseBody
import com.privovio.capitalweb.web.threedaysettlementmoney.GetThreeDaySettlementMoneyRequestBody
import com.privovio.capitalweb.web.threedaysettlementmoney.GetThreeDaySettlementMoneyResponseBody

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Internal, so it can only be called inside this module.
 */
internal interface CapitalService {

    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path.
     */
    @POST("Gateway/GetRSAPublicKey.ashx")
    fun getPublicKey(@Body requestBody: GetPublicKeyRequestBody):
            Single<Response<GetPublicKeyResponseBody>>

    @POST("Gateway/Login.ashx")
    fun login(@Body requestBody: LoginRequestBody): Single<Response<LoginResponseBody>>

    @POST("Gateway/Order.ashx")
    fun orderDelegate(
        @Body requestBody: OrderDelegateRequestBody
    ): Single<Response<OrderDelegateResponseBody>>

    /**
     * The quantity change, price change and delete methods in CapitalWeb all return this
     * endpoint's response type.
     */
    @POST("Gateway/AlterOrder.ashx")
    fun changeOrder(
        @Body requestBody: ChangeOrderRequestBody
    ): Single<Response<ChangeOrderResponseBody>>

    @POST("Gateway/Balance.ashx")
    fun getUnrealizedMoneyTotal(@Body requestBody: GetUnrealizedProfitRequestBody):
            Single<Response<GetUnrealizedProfitTotalResponseBody>>

    /**
     * Shares its path with getThreeDaySettlementMoney; only the request body tells the two calls
     * apart.
     */
    @POST("Gateway/SRVGWPortal.ashx")
    fun getStockQuotaNumber(
        @Body requestBody: GetStockQuotaNumberRequestBody
    ): Single<Response<GetStockQuotaNumberResponseBody>>

    @POST("Gateway/Reply.ashx")
    fun getReport(
        @Body requestBody: GetReportRequestBody
    ): Single<Response<GetReportResponseBody>>

    /**
     * Same path as getStockQuotaNumber, with a different request and response type.
     */
    @POST("Gateway/SRVGWPortal.ashx")
    fun getThreeDaySettlementMoney(
        @Body requestBody: GetThreeDaySettlementMoneyRequestBody
    ): Single<Response<GetThreeDaySettlementMoneyResponseBody>>
}
