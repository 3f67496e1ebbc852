package com.privovio.capitalweb.web.order

import com.google.gson.annotations.SerializedName

data class OrderDelegateRequestBody(
    @SerializedName("Source")
    val source: String,
    @SerializedName("LoginID")
    val userId: String,
    @SerializedName("Token")
    val token: String,
    @SerializedName("BrokerID")
    val brokerID: String,
    @SerializedName("Acno")
    val account: String,
    @SerializedName("StockId")
    val stockId: String,
    @SerializedName("BS")
    val bs: String,
    @SerializedName("Qty")
    val stockQuantity: String,
    @SerializedName("Price")
    val price: String,
    /**
     * @see PRICE_TYPE_MARKET
     * @see PRICE_TYPE_LIMIT
     */
    @SerializedName("PriceType")
    val priceType: String,
    /**
     * [PRICE_MARK_BULL_PRICE] 漲停價
     * [PRICE_MARK_BEAR_PRICE] 跌停價
     * [PRICE_MARK_CLOSE_PRICE] 平盤價
     * [PRICE_MARK_BULL_PRICE_MINUS_1] 漲一價
     * [PRICE_MARK_BULL_PRICE_MINUS_2] 漲二價
     * [PRICE_MARK_BEAR_PRICE_PLUS_1] 跌一價
     * [PRICE_MARK_BEAR_PRICE_PLUS_2] 跌二價
     * [PRICE_MARK_INPUT_PRICE] 限價的話，放空白就好
     */
    @SerializedName("PriceMark")
    val priceMark: String,
    /**
     * @see CONDITION_ROD
     * @see CONDITION_IOC
     * @see CONDITION_FOK
     */
    @SerializedName("Condition")
    val condition: String,
    /**
     * @see TRADE_TYPE_IN_PLATE
     * @see TRADE_TYPE_AFTER_PLATE
     * @see TRADE_TYPE_ZERO_STOCK
     */
    @SerializedName("TradeType")
    val tradeType: String,
    /**
     * [ORDER_TYPE_MONEY_STOCK] 現股交易
     * [ORDER_TYPE_MARGIN_TRADE] 融資交易
     * [ORDER_TYPE_SHORT_SELL] 融券交易
     * [ORDER_TYPE_NO_STOCK] 無券交易
     */
    @SerializedName("OrderType")
    val orderType: String,
    /**
     * 自訂編號，隨機 4 碼，string, ex. UUID 取其中 4 碼
     */
    @SerializedName("OrderKey")
    val customSerialNumber: String,
    /**
     * -Default 空值
     * -iOS放base64 string
     */
    @SerializedName("RawData")
    val rawData: String,
    /**
     * -固定 1
     * -使用【登入】回應的【憑証物件】的【pfx】在 iOS 的 base64 string
     */
    @SerializedName("Sign")
    val sign: String,
    /**
     * 使用【登入】回應的【憑証物件】的【CN】
     */
    @SerializedName("CN")
    val cn: String,
    /**
     * 使用【登入】回應的【憑証物件】的【CertID】
     */
    @SerializedName("CertID")
    val certId: String
) {
    /**
     * Several groups reuse the same digit with different meanings ("1" is market price, bull-limit
     * mark, IOC and cash order), so a value is only meaningful in its own field. Price marks are
     * case-sensitive: "C" and "c" are different marks, as are "h" and "l". PRICE_MARK_INPUT_PRICE
     * is a single space, not an empty string, and goes with PRICE_TYPE_LIMIT. Trade type codes are
     * not in order: in-session "0", odd lot "2", after-hours "3".
     */
    companion object {
        /**
         * 買進
         */
        const val BS_BUY = "B"
        /**
         * 賣出
         */
        const val BS_SELL = "S"

        /**
         * 市價
         */
        const val PRICE_TYPE_MARKET = "1"

        /**
         * 限價
         */
        const val PRICE_TYPE_LIMIT = "2"

        /**
         * 漲停價
         */
        const val PRICE_MARK_BULL_PRICE = "1"

        /**
         * 跌停價
         */
        const val PRICE_MARK_BEAR_PRICE = "2"

        /**
         * 平盤價
         */
        const val PRICE_MARK_CLOSE_PRICE = "0"

        /**
         * 漲一價
         */
        const val PRICE_MARK_BULL_PRICE_MINUS_1 = "h"

        /**
         * 漲二價
         */
        const val PRICE_MARK_BULL_PRICE_MINUS_2 = "C"

        /**
         * 跌一價
         */
        const val PRICE_MARK_BEAR_PRICE_PLUS_1 = "l"

        /**
         * 跌二價
         */
        const val PRICE_MARK_BEAR_PRICE_PLUS_2 = "c"

        /**
         * 限價時要給這值
         */
        const val PRICE_MARK_INPUT_PRICE = " "

        /**
         * 當盤
         */
        const val TRADE_TYPE_IN_PLATE = "0"

        /**
         * 盤後
         */
        const val TRADE_TYPE_AFTER_PLATE = "3"

        /**
         * 零股
         */
        const val TRADE_TYPE_ZERO_STOCK = "2"

        /**
         * ROD
         */
        const val CONDITION_ROD = "0"

        /**
         * IOC
         */
        const val CONDITION_IOC = "1"

        /**
         * FOK
         */
        const val CONDITION_FOK = "2"

        /**
         * 現款（指現鈔或匯款而言，不同於現股）
         */
        const val ORDER_TYPE_MONEY_STOCK = "1"

        /**
         * 融資
         */
        const val ORDER_TYPE_MARGIN_TRADE = "2"

        /**
         * 融券
         */
        const val ORDER_TYPE_SHORT_SELL = "3"

        /**
         * 無券
         */
        const val ORDER_TYPE_NO_STOCK = "4"

    }
}
