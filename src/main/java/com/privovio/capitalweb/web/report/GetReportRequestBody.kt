package com.privovio.capitalweb.web.report

import com.google.gson.annotations.SerializedName

/**
 * Format codes overlap between report types: "1" to "4" mean different filters depending on
 * replyType. Set format together with replyType, never on its own. Every field is a non-null
 * String, so Gson always writes every key. Send an empty string for a field that does not apply
 * rather than leaving it out.
 */
data class GetReportRequestBody(

    /**
     *  使用者ID
     */
    @SerializedName("LoginID")
    val loginID: String,

    /**
     *  使用者Token
     */
    @SerializedName("Token")
    val token: String,

    /**
     *  查詢市場別
     *
     * @see MARKET_TW
     * @see MARKET_TS
     * @see MARKET_TF
     * @see MARKET_OS
     * @see MARKET_OF
     * @see MARKET_TS1
     * @see MARKET_TS2
     * @see MARKET_TF1
     * @see MARKET_TF2
     */
    @SerializedName("Market")
    val market: String,

    /**
     *  回報類別
     *
     * @see REPLY_DELEGATE
     * @see REPLY_SUCCESS
     */
    @SerializedName("ReplyType")
    val replyType: String,

    /**
     *  資料型態
     *
     * @see DELEGATE_FORMAT_ALL
     * @see DELEGATE_FORMAT_VALID
     * @see DELEGATE_FORMAT_CAN_CANCEL
     * @see DELEGATE_FORMAT_HAS_CANCELED
     * @see DELEGATE_FORMAT_HAS_SUCCESS
     * @see DELEGATE_FORMAT_FAIL
     * @see DELEGATE_FORMAT_MERGE_SAME_PRICE
     * @see DELEGATE_FORMAT_MERGE_SAME_PRODUCT
     * @see DELEGATE_FORMAT_RESERVE
     * @see SUCCESS_FORMAT_ENTIRE
     * @see SUCCESS_FORMAT_MERGE_SAME_BOOK
     * @see SUCCESS_FORMAT_MERGE_SMAE_PRICE
     * @see SUCCESS_FORMAT_MERGE_SAME_PRODUCT
     */
    @SerializedName("Format")
    val format: String,

    /**
     *  券商代碼
     */
    @SerializedName("BrokerId")
    val brokerId: String,

    /**
     *  票號
     */
    @SerializedName("Ibno")
    val ibno: String,

    /**
     *  帳號
     */
    @SerializedName("Acno")
    val account: String,

    /**
     *  子帳號
     */
    @SerializedName("SubAcno")
    val subAccount: String,

    /**
     * 買賣別
     *
     * @see  BS_BUY
     * @see  BS_SELL
     */
    @SerializedName("BS")
    val bs: String,

    /**
     *  查詢商品別
     */
    @SerializedName("Product")
    val product: String,

    /**
     *  查詢筆數
     *
     * 0: 所有資料。
     * Blank也視為查詢所有資料。
     * 數字:查詢該筆數資料，由最新的資料往前排匯出。
     */
    @SerializedName("Top")
    val top: String,

    /**
     *  來源
     *
     * APP，WEB，其他
     */
    @SerializedName("Source")
    val source: String
) {
    /**
     * The delegate and success format groups reuse the same digits, so a value alone cannot tell
     * which group it came from. The meaning depends on the replyType sent with it.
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
         * TS1 and TS2 are separate wire values from TS. A check written for TS does not match
         * them.
         */
        const val MARKET_TS1 = "TS1"
        const val MARKET_TS2 = "TS2"

        /**
         * 台指選
         */
        const val MARKET_TF = "TF"
        /**
         * TF1 and TF2 likewise do not equal TF, so each variant needs its own comparison.
         */
        const val MARKET_TF1 = "TF1"
        const val MARKET_TF2 = "TF2"


        /**
         * OS and OF are sent as written. Only the response class repeats them, with the same
         * strings.
         */
        const val MARKET_OS = "OS"
        const val MARKET_OF = "OF"

        /**
         * 委託資料
         */
        const val REPLY_DELEGATE = "O"

        /**
         * 成交資料
         */
        const val REPLY_SUCCESS = "D"

        /**
         * 所有委託資料
         */
        const val DELEGATE_FORMAT_ALL = "1"

        /**
         * -有效委託資料
         */
        const val DELEGATE_FORMAT_VALID = "2"

        /**
         * -可減量(刪除)已委託資料
         */
        const val DELEGATE_FORMAT_CAN_CANCEL = "3"

        /**
         * -減量(刪除)資料
         */
        const val DELEGATE_FORMAT_HAS_CANCELED = "4"

        /**
         * -成功(全部成交委託)資料
         */
        const val DELEGATE_FORMAT_HAS_SUCCESS = "5"

        /**
         * -失敗(委託未成功)資料
         */
        const val DELEGATE_FORMAT_FAIL = "6"

        /**
         * -相同商品、同市場、同別、同交易條件，委託價格相同之委託單合併。
         */
        const val DELEGATE_FORMAT_MERGE_SAME_PRICE = "7"

        /**
         * -相同商品、同市場、同別、同交易條件，委託價格、委託類別相同之委託單合併。
         */
        const val DELEGATE_FORMAT_MERGE_SAME_PRODUCT = "8"

        /**
         * -預約單資料
         */
        const val DELEGATE_FORMAT_RESERVE = "9"

        /**
         * 成交資料，此參數無作用
         */
        const val SUCCESS_FORMAT_ENTIRE = "1"

        /**
         * 相同商品、同市場、同別、同交易條件成交單合併。
         */
        const val SUCCESS_FORMAT_MERGE_SAME_BOOK = "2"

        /**
         * 相同商品、同市場、同別、同交易條件、成交價位均相同之成交資料合併。
         */
        const val SUCCESS_FORMAT_MERGE_SMAE_PRICE = "3"

        /**
         * 相同商品、同別、成交價位均相同之成交資料合併。【註】成交價位不同者依大小排列。
         */
        const val SUCCESS_FORMAT_MERGE_SAME_PRODUCT = "4"

        /**
         * 買單
         */
        const val BS_BUY = "B"

        /**
         * 賣單
         */
        const val BS_SELL = "S"
    }
}
