/*
 * Holds the body of an unrealized-profit query as a data class whose properties Gson maps to the
 * JSON keys in each @SerializedName, so broker, account, stock and trade type travel as P1 to P4.
 */
package com.privovio.capitalweb.web.balance

import com.google.gson.annotations.SerializedName

/**
 * Every property but stockId must be given at construction; stockId defaults to null, since P3 is
 * only required when function is 1.
 */
internal data class GetUnrealizedProfitRequestBody(

    /**
     * 帳號Loginid
     */
    @SerializedName("LoginID")
    val loginID: String,

    /**
     * token
     */
    @SerializedName("Token")
    val token: String,

    /**
     * 報價方式 N:預設送單報價
     */
    @SerializedName("Source")
    val source: String,

    /**
     * 查詢格式(P)
     */
    @SerializedName("QueryType")
    val queryType: String,

    /**
     * 查詢種類
     * 0 : 全部(Default)
     * 1 : 給個股庫存損益試算使用
     */
    @SerializedName("Function")
    val function: String,

    /**
     * 證券商代號
     */
    @SerializedName("P1")
    val brokerId: String,

    /**
     * 證券帳號
     */
    @SerializedName("P2")
    val accountNo: String,

    /**
     * 股票代號(function=1 時必輸)
     */
    @SerializedName("P3")
    val stockId: String? = null,

    /**
     * 交易類別
     * 0	普通(Default)
     * 1	資買
     * 2	資賣
     * 3	券賣
     * 4	券買
     * 5	當沖
     * 6	一般當沖交易
     * 8	非交易用途持股
     * 9	持股不列入銷售
     */
    @SerializedName("P4")
    val tradeType: String
) {
    /**
     * The codes are strings so they can be passed straight into the String-typed function and
     * tradeType properties.
     */
    companion object {
        const val FUNCTION_ALL = "0"
        /**
         * Pair this with a non-null stockId; nothing in this class checks that pairing.
         */
        const val FUNCTION_DETAIL = "1"

        /**
         * 普通(Default)
         */
        const val TRADE_TYPE_NORMAL = "0"

        /**
         * 資買
         */
        const val TRADE_TYPE_DELEGATE_MARGIN_TRADE = "1"

        /**
         * 資賣
         */
        const val TRADE_TYPE_DELEGATE_SHORT_SELL = "2"

        /**
         * 券買
         */
        const val TRADE_TYPE_SHORT_SELL = "4"

        /**
         * 券賣
         */
        const val TRADE_TYPE_MARGIN_TRADE = "3"

        /**
         * 當沖
         */
        const val TRADE_TYPE_DAY_TRADE = "5"

        /**
         * 一般當沖交易
         */
        const val TRADE_TYPE_NOW_TRADE = "6"

        /**
         * 非交易用途持股
         */
        const val TRADE_TYPE_STICK_SELL = "8"

        /**
         * 持股不列入銷售
         */
        const val TRADE_TYPE_NO_STICK_SELL = "9"

        /**
         * This is the only trade-type constant whose value is not one of the codes listed on
         * tradeType.
         */
        const val TRADE_TYPE_ALL = ""
    }
}
