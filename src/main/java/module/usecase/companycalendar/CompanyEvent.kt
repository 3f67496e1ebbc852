package module.usecase.companycalendar

import com.privovio.chipk.extension.toDtnoCalendar
import java.util.Calendar
import module.repository.companycalendar.CompanyEvent as RepositoryCompanyEvent
import module.repository.companycalendar.EventType as RepositoryEventType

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

/**
 * Maps a repository event to its use-case form, or returns null when the event date cannot be
 * converted, so callers must drop or handle null results.
 */
fun RepositoryCompanyEvent.toUseCaseCompanyEvent(): CompanyEvent? {
    // Only the event date is required; the other dates below are converted the same way but may
    // each be null without rejecting the event.
    val startDate = date.toDtnoCalendar() ?: return null
    // The when is exhaustive over the repository event types, so adding a type there breaks
    // compilation here until a branch is added.
    return when (type) {
        RepositoryEventType.StockHolderMeeting -> {
            CompanyEvent.StockHolderMeeting(
                stockHolderMeetingDate = startDate,
                finalShortCoveringDate = finalShortCoveringDate.toDtnoCalendar(),
                stopShortSaleStartDate = stopShortSaleStartDate.toDtnoCalendar(),
                stopShortSaleEndDate = stopShortSaleEndDate.toDtnoCalendar(),
                finalTransferDate = finalTransferDate.toDtnoCalendar(),
                stopTransferStartDate = stopTransferStartDate.toDtnoCalendar(),
                stopTransferEndDate = stopTransferEndDate.toDtnoCalendar()
            )
        }
        // Carries the dividend amount and payment date in addition to the short-sale and transfer
        // dates shared with the other types.
        RepositoryEventType.CashDividend -> {
            CompanyEvent.CashDividend(
                cashExDividendDate = startDate,
                cashDividend = cashDividend,
                finalShortCoveringDate = finalShortCoveringDate.toDtnoCalendar(),
                stopShortSaleStartDate = stopShortSaleStartDate.toDtnoCalendar(),
                stopShortSaleEndDate = stopShortSaleEndDate.toDtnoCalendar(),
                finalTransferDate = finalTransferDate.toDtnoCalendar(),
                stopTransferStartDate = stopTransferStartDate.toDtnoCalendar(),
                stopTransferEndDate = stopTransferEndDate.toDtnoCalendar(),
                cashPaymentDate = cashPaymentDate.toDtnoCalendar()
            )
        }
        // Mirrors the cash dividend branch with the share dividend amount and share payment date.
        RepositoryEventType.ShareDividend -> {
            CompanyEvent.ShareDividend(
                shareExDividendDate = startDate,
                shareDividend = shareDividend,
                finalShortCoveringDate = finalShortCoveringDate.toDtnoCalendar(),
                stopShortSaleStartDate = stopShortSaleStartDate.toDtnoCalendar(),
                stopShortSaleEndDate = stopShortSaleEndDate.toDtnoCalendar(),
                finalTransferDate = finalTransferDate.toDtnoCalendar(),
                stopTransferStartDate = stopTransferStartDate.toDtnoCalendar(),
                stopTransferEndDate = stopTransferEndDate.toDtnoCalendar(),
                sharePaymentDate = sharePaymentDate.toDtnoCalendar()
            )
        }
    }
}
