/*
 * Holds one corporate event record that Gson reads from JSON with Chinese keys, mapping each key
 * to an English property; dates stay as raw strings and dividends as doubles.
 */
package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and JSON keys
 * that are missing keep empty strings or 0.0 rather than null.
 */
data class CompanyEvent(
        @SerializedName("事件日期") val date: String = "",
        @SerializedName("事件名稱") val type: String = "",
        @SerializedName("最後回補日") val finalShortCoveringDate: String = "",
        @SerializedName("最後過戶日") val finalTransferDate: String = "",
        @SerializedName("停止過戶起始日") val stopTransferStartDate: String = "",
        @SerializedName("停止過戶終迄日") val stopTransferEndDate: String = "",
        @SerializedName("停止融券起始日") val stopShortSaleStartDate: String = "",
        @SerializedName("停止融券終迄日") val stopShortSaleEndDate: String = "",
        @SerializedName("領股日期") val sharePaymentDate: String = "",
        @SerializedName("領息日期") val cashPaymentDate: String = "",
        @SerializedName("現金股利") val cashDividend: Double = 0.toDouble(),
        @SerializedName("股票股利") val shareDividend: Double = 0.toDouble()
) {
    /**
     * Known values for type, matched against the event name read from JSON.
     */
    companion object {
        const val TYPE_CASH_DIVIDEND = "除息"
        const val TYPE_SHARE_DIVIDEND = "除權"
        const val TYPE_STOCK_HOLDER_MEETING = "股東會"
    }
}
