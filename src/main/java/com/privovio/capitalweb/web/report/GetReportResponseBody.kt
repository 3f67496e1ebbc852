/*
 * Holds the reply to a report query as Gson maps it from JSON: the "Code", "Message" and "datas"
 * keys fill three nullable String fields. The report itself arrives as one string in datas, so any
 * rows inside it must be parsed by the caller. The companion object holds the string codes for
 * markets, sessions, sides, venues, products, price marks, day-trade marks, trade conditions,
 * order states and order types. No field in this class is typed by those codes, so matching them
 * against report content is left to the code that reads datas.
 */
package com.privovio.capitalweb.web.report

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a reply that omits a key still deserializes, with that field left
 * null. Callers must check for null before using code, message or datas. As a data class, equals
 * and hashCode compare all three fields.
 */
data class GetReportResponseBody(

    /**
     *  狀態碼
     */
    @SerializedName("Code")
    val code: String?,

    /**
     *  錯誤訊息
     */
    @SerializedName("Message")
    val message: String?,

    /**
     *  回報內容
     */
    @SerializedName("datas")
    val datas: String?
) {
    /**
     * Each constant is a compile-time const, so its value is copied into the code that uses it,
     * and changing one here takes effect there only after that code is recompiled. Many values
     * repeat across groups: "B" is both PLATE_AFTER and BS_BUY, "C" is both PLATE_ZERO and
     * PRICE_MARK_BULL_PRICE_MINUS_2, and "0" appears in several groups. A code therefore has
     * meaning only together with the field it was read from. DELEGATE_STATE_DYNAMIC_RETURN ("F")
     * is deprecated in favour of "F1", "F2" and "F3", so a state check written against "F" alone
     * will not match those three values.
     */
    companion object {
        /**
         * 台灣證券
         */
        const val MARKET_TW = "TW"
        /**
         * 台股期貨
         */
        const val MARKET_TS = "TS"
        /**
         * 台指選
         */
        const val MARKET_TF = "TF"

        /**
         * Same value as MARKET_OS in GetReportRequestBody's companion; the two copies must be
         * changed together, or the request and reply codes will disagree.
         */
        const val MARKET_OS = "OS"
        /**
         * Same value as MARKET_OF in GetReportRequestBody's companion, so the same pairing rule
         * applies.
         */
        const val MARKET_OF = "OF"
        /**
         * 一般
         */
        const val PLATE_NORMAL = "A"
        /**
         * 零股
         */
        const val PLATE_ZERO = "C"
        /**
         * 盤後零股
         */
        const val PLATE_AFTER = "B"
        /**
         * 鉅額 or 標購
         */
        const val PLATE_BIG_MONEY = "E"
        /**
         * 試搓
         */
        const val PLATE_AUCTION = "D"

        /**
         * 買單
         */
        const val BS_BUY = "B"
        /**
         * 賣單
         */
        const val BS_SELL = "S"

        /**
         * 證券
         */
        const val TRADE_PLACE_TSEA = "TSEA"
        /**
         * 證券
         */
        const val TRADE_PLACE_TSEB = "TSEB"
        /**
         * 期貨
         */
        const val TRADE_PLACE_TAIFEX = "TAIFEX"

        /**
         * 期權
         */
        const val TRADE_PLACE_HKEX = "HKEX"

        /**
         * 外匯
         */
        const val TRADE_PLACE_OTC = "OTC"

        /**
         * "HK" is a separate code from TRADE_PLACE_HKEX ("HKEX"). A prefix or contains check would
         * treat them as one, while exact equality keeps them apart.
         */
        const val TRADE_PLACE_HK = "HK"


        /**
         * The product codes are raw three-letter strings. GetReportRequestBody.product is also a
         * plain String, so nothing at compile time ties a request's product value to these
         * constants.
         */
        const val PRODUCT_OPT = "OPT"
        const val PRODUCT_ASO = "ASO"
        const val PRODUCT_STO = "STO"
        /**
         * Like every constant in this object, it is compared as text, so a value with different
         * case or extra spaces will not match "FUT".
         */
        const val PRODUCT_FUT = "FUT"

        /**
         * 價格註記: 空白 (無設定用委託時輸入的值做驗證)
         */
        const val PRICE_MARK_INPUT_PRICE = ""

        /**
         * 價格註記: 收盤
         */
        const val PRICE_MARK_CLOSE_PRICE = "0"

        /**
         * 價格註記: 漲停
         */
        const val PRICE_MARK_BULL_PRICE = "1"

        /**
         * 價格註記: 跌停
         */
        const val PRICE_MARK_BEAR_PRICE = "2"

        /**
         * 價格註記: 平盤 or 平盤下
         */
        const val PRICE_MARK_BULL_PRICE_MINUS_1 = "h"

        /**
         * 價格註記: 平盤上 or 平盤
         */
        const val PRICE_MARK_BEAR_PRICE_PLUS_1 = "l"

        /**
         * 價格註記: 平盤下
         */
        const val PRICE_MARK_BULL_PRICE_MINUS_2 = "C"

        /**
         * 價格註記: 平盤上
         */
        const val PRICE_MARK_BEAR_PRICE_PLUS_2 = "c"

        /**
         * 當沖註記: AutoPro普通當沖設 N
         */
        const val DAY_TRADE_MARK_DAY_NEW = "N"
        /**
         * 當沖註記: Pro普通當沖設 Y
         */
        const val DAY_TRADE_MARK_DAY_TRADE = "Y"
        /**
         * 當沖註記: 盤中零股一律設 O
         */
        const val DAY_TRADE_MARK_DAY_FLAT = "O"
        /**
         * 當沖註記: A
         */
        const val DAY_TRADE_MARK_AUTO = "A"

        /**
         * 交易條件: 整股一般交易
         */
        const val DOMESTIC_DELEGATE_CONDITION_MONEY = "0"

        /**
         * 交易條件: 整股融資買進
         */
        const val DOMESTIC_DELEGATE_CONDITION_DELEGATE_MARGIN_TRADE = "1"

        /**
         * 交易條件: 整股融卷賣出
         */
        const val DOMESTIC_DELEGATE_CONDITION_DELEGATE_SHORT_SELL = "2"

        /**
         * 交易條件: 整股現款買進
         */
        const val DOMESTIC_DELEGATE_CONDITION_MARGIN_TRADE = "3"

        /**
         * 交易條件: 整股現券賣出
         */
        const val DOMESTIC_DELEGATE_CONDITION_SHORT_SELL = "4"

        /**
         * 交易條件: 整股一般-策略委託、
         */
        const val DOMESTIC_DELEGATE_CONDITION_NORMAL_STRATEGY = "5"

        /**
         * 交易條件: 整股一般-非策略委託
         */
        const val DOMESTIC_DELEGATE_CONDITION_NOT_NORMAL_STRATEGY = "6"

        /**
         * 交易條件: 整股賣出現股-股票下市
         */
        const val DOMESTIC_DELEGATE_CONDITION_NO_TICKET_SELL = "8"

        /**
         * 委託狀態: 委託中
         */
        const val DELEGATE_STATE_RESERVE = "0"

        /**
         * 委託狀態: 部分成交(其他可取消)
         */
        const val DELEGATE_STATE_PART_OF_DEAL_OTHER_CAN_CANCEL = "5"

        /**
         * 委託狀態: (其他成交的狀態有分三種，為了要顯示原本資訊故將這三種含括在一起)
         */
        @Deprecated("Please use F1,F2,F3")
        const val DELEGATE_STATE_DYNAMIC_RETURN = "F"

        /**
         * 委託狀態: 部分成交(其他成交取消)
         */
        const val DELEGATE_STATE_PART_OF_DEAL_OTHER_HAS_CANCELED = "4"

        /**
         * 委託狀態: 全部成交
         */
        const val DELEGATE_STATE_ALL_DEAL = "2"

        /**
         * 委託狀態: 全部取消
         */
        const val DELEGATE_STATE_ALL_CANCEL = "3"

        /**
         * 委託狀態: 委託成功
         */
        const val DELEGATE_STATE_DELEGATE_SUCCESS = "7"

        /**
         * 委託狀態: 委託失敗
         */
        const val DELEGATE_STATE_DELEGATE_FAIL = "6"

        /**
         * 委託狀態: 刪除失敗
         */
        const val DELEGATE_STATE_CANCEL_FAIL = "8"

        /**
         * 委託狀態: (其他成交的狀態有分三種，為了要顯示原本資訊故將這三種含括在一起)
         * 動態回報 - 全數取消
         */
        const val DELEGATE_STATE_DYNAMIC_RETURN_ALL_CANCEL = "F1"

        /**
         * 委託狀態: (其他成交的狀態有分三種，為了要顯示原本資訊故將這三種含括在一起)
         * 動態回報 - 部分成交（其他取消）
         */
        const val DELEGATE_STATE_DYNAMIC_RETURN_PART_OF_DEAL_OTHER_HAS_CANCELED = "F2"

        /**
         * 委託狀態: (其他成交的狀態有分三種，為了要顯示原本資訊故將這三種含括在一起)
         * 動態回報 - 部分成交（其他成交）
         */
        const val DELEGATE_STATE_DYNAMIC_RETURN_PART_SUCCESS = "F3"

        /**
         * 委託條件:ROD
         */
        const val DELEGATE_CONDITION_ROD = "0"

        /**
         * 委託條件:IOC
         */
        const val DELEGATE_CONDITION_IOC = "3"

        /**
         * 委託條件:FOK
         */
        const val DELEGATE_CONDITION_FOK = "4"

        /**
         * 委託方式:限價 (LMT)
         */
        const val DELEGATE_METHOD_LMT = "2"

        /**
         * 委託方式:市價 (MKT)
         */
        const val DELEGATE_METHOD_MKT = "1"

        /**
         * 委託方式:停入 (STP)
         */
        const val DELEGATE_METHOD_STP = "3"

        /**
         * 委託方式:停入轉限價 (STP Limit)
         */
        const val DELEGATE_METHOD_STP_LIMIT = "4"

        /**
         * 委託方式:MOC
         */
        const val DELEGATE_METHOD_MOC = "5"

    }
}
