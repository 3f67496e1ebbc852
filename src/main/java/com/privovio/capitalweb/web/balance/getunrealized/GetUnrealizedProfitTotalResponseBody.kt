/*
 * Maps the JSON reply for unrealized profit totals onto Kotlin types through Gson, using a status
 * code, a message and a list of per-position rows. The nested Data class carries one holding's
 * quantities, prices, costs, taxes, profit and return ratio. Its companion object supplies named
 * constants for the trade kind codes and the detail flags.
 */
package com.privovio.capitalweb.web.balance.getunrealized

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson fills in absent JSON keys as null without running
 * Kotlin's null checks, so callers must handle missing values.
 */
data class GetUnrealizedProfitTotalResponseBody(@SerializedName("Code") val code: String?,
                                         @SerializedName("datas") val data: List<Data>?,
                                         @SerializedName("Message") val message: String?){
    /**
     * Each Kotlin name differs from its wire key, so renaming a property is harmless but editing a
     * SerializedName string stops that key from parsing. Int fields such as KIND and SEQNO make
     * Gson throw if the server sends a fractional number like 1.5.
     */
    data class Data(@SerializedName("AMT") val dealPrice: Double?,
                    @SerializedName("AVG_PRICE") val averageBuyPrice: Double?,
                    @SerializedName("BEP") val bep: Double?,
                    @SerializedName("CHARGE") val change: Double?,
                    @SerializedName("COST") val cost: Double?,
                    @SerializedName("CURRENCY") val currency: String?,
                    @SerializedName("DETAIL") val isDetail: String?,
                    @SerializedName("DIVIDENDS") val dividends: Double?,
                    @SerializedName("INTEREST") val interest: Double?,
                    @SerializedName("KIND") val tradeKindCode: Int?,
                    @SerializedName("LOAN_MORT") val marginTradeMoney: Double?,
                    @SerializedName("MARKET_PRICE") val marketPrice: Double?,
                    @SerializedName("MARKET_PRICE_CHG") val marketPriceUpAndDown: Double?,
                    @SerializedName("MARKET_VALUE") val marketValue: Double?,
                    @SerializedName("NET_VALUE") val netWorth: Double?,
                    @SerializedName("NOTE") val note: String?,
                    @SerializedName("PRE_CHARGE") val predicateChange: Double?,
                    @SerializedName("PRE_TAX") val predicateTax: Double?,
                    @SerializedName("PROFIT") val profit: Double?,
                    @SerializedName("RATIO") val rateOfReturn: Double?,
                    @SerializedName("SELF_SECU") val marginTradeSecuritiesMoney: Double?,
                    @SerializedName("SEQNO") val sortSerialNo: Int?,
                    @SerializedName("STOCK_ID") val stockId: String?,
                    @SerializedName("STOCK_NAME") val stockName: String?,
                    @SerializedName("STOCK_NOS") val stockQuantity: Double?,
                    @SerializedName("TAX") val tax: Double?,
                    @SerializedName("TRADE_KIND") val tradeKind: String?,
                    @SerializedName("UNKNOW_NOS") val unknownNos: Double?){

        // These are const values inlined at their use sites, so any code that uses them must be
        // recompiled when one changes.
        companion object{
            const val TRADE_TYPE_NORMAL = 0
            const val TRADE_TYPE_DELEGATE_MARGIN_TRADE = 1
            const val TRADE_TYPE_DELEGATE_SHORT_SELL = 2
            const val TRADE_TYPE_MARGIN_TRADE = 3
            const val TRADE_TYPE_SHORT_SELL = 4
            const val TRADE_TYPE_DAY_TRADE = 5
            const val TRADE_TYPE_NOW_TRADE = 6
            const val TRADE_TYPE_NO_STICK_SELL = 9
            const val TRADE_TYPE_STICK_SELL = 8
            /**
             * These flags are case-sensitive strings, so under == a lowercase "y" would match
             * neither.
             */
            const val DETAIL_N = "N"
            const val DETAIL_Y = "Y"
        }
    }
}
