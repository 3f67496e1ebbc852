package module.usecase.companycalendar

import java.util.Calendar

/**
 * 公司事件
 *
 * @param date 公司事件日期
 */
sealed class CompanyEvent(val date: Calendar) {

    /**
     * @param stockHolderMeetingDate 開股東會日
     * @param finalShortCoveringDate 最後回補日
     * @param stopShortSaleStartDate 停止借券賣出起日
     * @param stopShortSaleEndDate 停止借券賣出迄日
     * @param finalTransferDate 最後過戶日
     * @param stopTransferStartDate 停止過戶起日
     * @param stopTransferEndDate 停止過戶迄日
     */
    data class StockHolderMeeting(
        val stockHolderMeetingDate: Calendar,
        val finalShortCoveringDate: Calendar?,
        val stopShortSaleStartDate: Calendar?,
        val stopShortSaleEndDate: Calendar?,
        val finalTransferDate: Calendar?,
        val stopTransferStartDate: Calendar?,
        val stopTransferEndDate: Calendar?
    ) : CompanyEvent(stockHolderMeetingDate)

    /**
     * @param cashExDividendDate 現金股利除息日
     * @param cashDividend 現金股利
     * @param finalShortCoveringDate 最後回補日
     * @param stopShortSaleStartDate 停止借券賣出起日
     * @param stopShortSaleEndDate 停止借券賣出迄日
     * @param finalTransferDate 最後過戶日
     * @param stopTransferStartDate 停止過戶起日
     * @param stopTransferEndDate 停止過戶迄日
     * @param cashPaymentDate 現金股利發放日
     */
    data class CashDividend(
        val cashExDividendDate: Calendar,
        val cashDividend: Double,
        val finalShortCoveringDate: Calendar?,
        val stopShortSaleStartDate: Calendar?,
        val stopShortSaleEndDate: Calendar?,
        val finalTransferDate: Calendar?,
        val stopTransferStartDate: Calendar?,
        val stopTransferEndDate: Calendar?,
        val cashPaymentDate: Calendar?
    ) : CompanyEvent(cashExDividendDate)

    /**
     * @param shareExDividendDate 股票股利除息日
     * @param shareDividend 股票股利
     * @param finalShortCoveringDate 最後回補日
     * @param stopShortSaleStartDate 停止借券賣出起日
     * @param stopShortSaleEndDate 停止借券賣出迄日
     * @param finalTransferDate 最後過戶日
     * @param stopTransferStartDate 停止過戶起日
     * @param stopTransferEndDate 停止過戶迄日
     * @param sharePaymentDate 股票股利發放日
     */
    data class ShareDividend(
        val shareExDividendDate: Calendar,
        val shareDividend: Double,
        val finalShortCoveringDate: Calendar?,
        val stopShortSaleStartDate: Calendar?,
        val stopShortSaleEndDate: Calendar?,
        val finalTransferDate: Calendar?,
        val stopTransferStartDate: Calendar?,
        val stopTransferEndDate: Calendar?,
        val sharePaymentDate: Calendar?
    ) : CompanyEvent(shareExDividendDate)

}
