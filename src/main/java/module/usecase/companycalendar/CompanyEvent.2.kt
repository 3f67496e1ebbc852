package module.usecase.companycalendar

import com.privovio.chipk.extension.toDtnoCalendar
import module.repository.companycalendar.CompanyEvent as RepositoryCompanyEvent
import module.repository.companycalendar.EventType as RepositoryEventType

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
