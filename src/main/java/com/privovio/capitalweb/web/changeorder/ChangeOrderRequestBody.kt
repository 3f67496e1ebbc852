/*
 * Carries the parameters of a request that deletes an existing stock order or changes its price or
 * quantity, serialized with Gson under the wire names given by each SerializedName. Every field is
 * a non-null String, including numeric values such as price and quantity, so the caller decides
 * how they are formatted. The companion constants are the accepted codes for orderType, tradeType,
 * priceType, priceMark, condition and tranType, and callers pick from them when building the body.
 */
package com.privovio.capitalweb.web.changeorder

import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin property names differ from their JSON keys (userId is LoginID, delegateBookId is
 * OrderNo, customSerialNumber is OrderKey), so renaming a property leaves the payload unchanged,
 * but editing a SerializedName changes it. rawData and sign are stored exactly as passed, and
 * nothing here checks them against the other fields.
 */
data class ChangeOrderRequestBody(
    /**
     * 約定義務人代號
     */
    @SerializedName("Source")
    val source: String,
    /**
     * 登入帳號
     */
    @SerializedName("LoginID")
    val userId: String,
    /**
     * 行動版 Token
     */
    @SerializedName("Token")
    val token: String,
    /**
     * 分公司代號
     */
    @SerializedName("BrokerID")
    val brokerID: String,
    /**
     * 交易帳戶
     */
    @SerializedName("Acno")
    val accountNo: String,
    /**
     * 股票代碼例如1101、2330...等
     */
    @SerializedName("StockId")
    val stockId: String,
    /**
     * 交易別 D=刪除委託，C=改量，P=改價
     */
    @SerializedName("OrderType")
    val orderType: String,
    /**
     * 委託價格
     */
    @SerializedName("Price")
    val price: String,
    /**
     * Qty
     */
    @SerializedName("Qty")
    val quantity: String,
    /**
     * 交易別 0=盤中交易 2=零股 3=盤後定價
     */
    @SerializedName("TradeType")
    val tradeType: String,
    /**
     * 委託單查詢的回傳值
     */
    @SerializedName("PriceType")
    val priceType: String,
    /**
     * 委託單查詢的回傳值
     */
    @SerializedName("PriceMark")
    val priceMark: String,
    /**
     * 原電子序號
     */
    @SerializedName("Orseq")
    val originalElectronicSerialNumber: String,
    /**
     * 委託書號，回傳值
     */
    @SerializedName("OrderNo")
    val delegateBookId: String,
    /**
     * 委託條件 “0”：ROD “1”：IOC “2”：FOK
     */
    @SerializedName("Condition")
    val condition: String,
    /**
     * ANDROID 固定送”88”。
     */
    @SerializedName("TranType")
    val tranType: String,
    /**
     * Source+LoginID+BrokerID+Acno+StockId+OrderTyep+Price+Qty+TradeType+PriceType+PriceMark+ORSeq+OrderKey+Token+Condition
     */
    @SerializedName("RawData")
    val rawData: String,
    /**
     * 簽章
     */
    @SerializedName("Sign")
    val sign: String,
    /**
     * 憑證 CN
     */
    @SerializedName("CN")
    val cn: String,
    /**
     * 憑證 ID
     */
    @SerializedName("CertID")
    val certID: String,
    /**
     * 自訂委託序號
     */
    @SerializedName("OrderKey")
    val customSerialNumber: String
) {
    /**
     * Codes are grouped by the field they belong to and only mean something in that field: "1" is
     * both the bull price mark and the market price type, and "C" is both change-quantity and a
     * price mark. Price marks are case-sensitive, so "c" and "C" differ, and the input-price mark
     * is a single space that trimming would destroy.
     */
    companion object {
        /**
         * 改價
         */
        const val ORDER_TYPE_CHANGE_PRICE = "P"

        /**
         * 改量
         */
        const val ORDER_TYPE_CHANGE_QUANTITY = "C"

        /**
         * 刪除委託
         */
        const val ORDER_TYPE_DELETE = "D"

        /**
         * 盤中交易
         */
        const val TRADE_TYPE_IN_PLATE = "0"

        /**
         * 盤後定價
         */
        const val TRADE_TYPE_AFTER_PLATE = "3"

        /**
         * 零股
         */
        const val TRADE_TYPE_ZERO_STOCK = "2"

        /**
         * 漲停價
         */
        const val PRICE_MARK_BULL_PRICE = "1"

        /**
         * 跌停價
         */
        const val PRICE_MARK_BEAR_PRICE = "2"

        /**
         * 跌停價格(＋2 檔)
         */
        const val PRICE_MARK_BEAR_PRICE_PLUS_2 = "c"

        /**
         * 跌停價格(＋1 檔)
         */
        const val PRICE_MARK_BEAR_PRICE_PLUS_1 = "l"

        /**
         * 漲停價格(－1 檔)
         */
        const val PRICE_MARK_BULL_PRICE_MINUS_1 = "h"

        /**
         * 漲停價格(－2 檔)
         */
        const val PRICE_MARK_BULL_PRICE_MINUS_2 = "C"

        /**
         * 市價
         */
        const val PRICE_TYPE_MARKET = "1"

        /**
         * 限價
         */
        const val PRICE_TYPE_LIMIT = "2"

        /**
         * 收盤價
         */
        const val PRICE_MARK_CLOSE_PRICE = "0"

        /**
         * 輸入價格
         */
        const val PRICE_MARK_INPUT_PRICE = " "

        /**
         * ROD
         */
        const val CONDITION_ROD = "0"
        /*
        * IOC
        * */
        const val CONDITION_IOC = "1"

        /**
         * FOK
         */
        const val CONDITION_FOK = "2"

        /**
         * TranType, Android 固定送 88
         */
        const val TRAN_TYPE_ANDROID = "88"
    }
}
