/*
 * Holds one calendar event for a stock: its date and type, its transfer, short-sale and payment
 * dates kept as strings, and the cash and share dividend amounts. The companion factory converts
 * the backend service model and returns null for event types it does not recognize, so callers can
 * drop them.
 */
package module.repository.companycalendar

/**
 * 相關活動
 */
data class CompanyEvent(
    /**
     * 日期
     */
    val date: String,
    /**
     * 事件類型 (股東會、現金股利、股票股利)
     */
    val type: EventType,
    /**
     * 最後回補日
     */
    val finalShortCoveringDate: String,
    /**
     * 最後過戶日
     */
    val finalTransferDate: String,
    /**
     * 停止過戶起日
     */
    val stopTransferStartDate: String,
    /**
     * 停止過戶訖日
     */
    val stopTransferEndDate: String,
    /**
     * 停止借券賣出開始日期
     */
    val stopShortSaleStartDate: String,
    /**
     * 停止借券賣出結束日期
     */
    val stopShortSaleEndDate: String,
    /**
     * 股票股利發放日
     */
    val sharePaymentDate: String,
    /**
     * 現金股利發放日
     */
    val cashPaymentDate: String,
    /**
     * 現金股利
     */
    val cashDividend: Double,
    /**
     * 股票股利
     */
    val shareDividend: Double
) {
    companion object {
        fun from(serviceEvent: com.privovio.mobilebackend.chipkservice.model.CompanyEvent): CompanyEvent? {
            // Only the three exact labels are mapped. Any other type string makes from return null
            // instead of throwing, and every other field is copied unchanged.
            val type = when (serviceEvent.type) {
                "股東會" -> {
                    EventType.StockHolderMeeting
                }
                "除息" -> {
                    EventType.CashDividend
                }
                "除權" -> {
                    EventType.ShareDividend
                }
                else -> return null
            }
            // Dates are passed through as received, with no parsing or validation.
            return CompanyEvent(
                date = serviceEvent.date,
                type = type,
                finalShortCoveringDate = serviceEvent.finalShortCoveringDate,
                finalTransferDate = serviceEvent.finalTransferDate,
                stopTransferStartDate = serviceEvent.stopTransferStartDate,
                stopTransferEndDate = serviceEvent.stopTransferEndDate,
                stopShortSaleStartDate = serviceEvent.stopShortSaleStartDate,
                stopShortSaleEndDate = serviceEvent.stopShortSaleEndDate,
                sharePaymentDate = serviceEvent.sharePaymentDate,
                cashPaymentDate = serviceEvent.cashPaymentDate,
                cashDividend = serviceEvent.cashDividend,
                shareDividend = serviceEvent.shareDividend
            )
        }
    }
}
