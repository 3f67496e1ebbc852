/*
 * Holds a JSON reply decoded with Gson, which matches each key by its @SerializedName text rather
 * than by the Kotlin property name. The outer object carries a Code and Message pair plus an
 * optional datas array of per-company records. Every value is a nullable String, so a key missing
 * from the JSON leaves its property null, and any quota or percent figure must be parsed by the
 * caller.
 */
package com.privovio.capitalweb.web.getstockquotanumber

import com.google.gson.annotations.SerializedName

/**
 * When the JSON has no datas key, the list stays null, so callers must check it before iterating.
 */
data class GetStockQuotaNumberResponseBody(
    @SerializedName("Code")
    val code: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("datas")
    val datas: List<Data>? = null
) {
    /**
     * One element of datas. stockId is filled from the COMPANY_NO key, and each flag or mark is
     * kept as raw text with no conversion.
     */
    data class Data(
        @SerializedName("COMPANY_NO")
        val stockId: String?,
        @SerializedName("CREDIT_STOP_FLAG")
        val creditStopFlag: String?,
        @SerializedName("CREDIT_QUOTA")
        val creditQuota: String?,
        @SerializedName("CREDIT_PERCENT")
        val creditPercent: String?,
        @SerializedName("LEND_STOP_FLAG")
        val lendStopFlag: String?,
        @SerializedName("LEND_QUOTA")
        val lendQuota: String?,
        @SerializedName("LEND_PERCENT")
        val lendPercent: String?,
        @SerializedName("CONTRA")
        val contra: String?,
        @SerializedName("DOWN_PERCENT")
        val downPercent: String?,
        @SerializedName("SPECIAL_MARK")
        val specialMark: String?,
        @SerializedName("FULL_AMT_MARK")
        val fullAmtMark: String?,
        @SerializedName("SPECIAL_LIMIT")
        val specialLimit: String?,
        @SerializedName("T78_MARKW")
        val t78MarkW: String?,
        @SerializedName("T78_MARKP")
        val t78MarkP: String?,
        @SerializedName("T78_MARKL")
        val t78MarkL: String?,
        @SerializedName("T78_MARKT")
        val t78MarkT: String?,
        @SerializedName("T78_MARKU")
        val t78MarkU: String?,
        @SerializedName("T78_ORDER_LIMIT")
        val t78OrderLimit: String?,
        @SerializedName("T78_ORDERS_LIMIT")
        val t78OrdersLimit: String?,
        @SerializedName("T78_PREPAY_RATE")
        val t78PrepayLimit: String?
    )
}
