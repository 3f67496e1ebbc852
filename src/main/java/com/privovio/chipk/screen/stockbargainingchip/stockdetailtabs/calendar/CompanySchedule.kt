/*
 * Turns each CompanyEvent from the use case into one display row with an icon, a title, a subtitle
 * holding the formatted dividend amount, a date and a list of detail dates. from picks these
 * fields by event kind. createScheduleDetails picks the detail events that apply, keeps those that
 * produce a detail and sorts them by start time. isExpired reads the last detail, the one that
 * starts latest, to decide whether the view model keeps the row. isExpand holds the row's expanded
 * state and starts false.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar

import com.privovio.chipk.R
import com.privovio.chipk.extension.isNotToday
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.usecase.companycalendar.CompanyEvent
import java.util.Calendar
import java.util.Locale

data class CompanySchedule(
    val icon: Int, // 表示事件型態的圖示資源
    val title: String,
    val subtitle: String,
    val date: Calendar,
    val details: List<ScheduleDetail>,
    val isExpand: Boolean = false
) {
    /**
     * A row is expired only when both endTime.isNotToday() is true and now is after the end time
     * of its latest-starting detail. With no details it counts as expired, so the row is filtered
     * out.
     */
    val isExpired: Boolean
        get() = details.lastOrNull()
            ?.run { endTime.isNotToday() && Calendar.getInstance(Locale.TAIWAN).after(endTime) }
            ?: true

    companion object {
        private const val TITLE_SHARE_DIVIDEND = "除權"
        private const val TITLE_CASH_DIVIDEND = "除息"
        private const val TITLE_STOCK_HOLDER_MEETING = "股東會"

        /**
         * The trailing space separates the label from the amount that from appends.
         */
        private const val SUBTITLE_SHARE_DIVIDEND = "股票股利 "
        private const val SUBTITLE_CASH_DIVIDEND = "現金股利 "

        /**
         * Dividend rows use the matching ex-dividend date as their date and append the amount
         * formatted by DECIMAL_FORMATTER_HUNDREDTHS. Meeting rows use the meeting date and an
         * empty subtitle.
         */
        fun from(companyEvent: CompanyEvent): CompanySchedule = when (companyEvent) {
            is CompanyEvent.StockHolderMeeting -> CompanySchedule(
                icon = R.drawable.icon_calendar_shareholder_meeting,
                title = TITLE_STOCK_HOLDER_MEETING,
                subtitle = "",
                date = companyEvent.date,
                details = createScheduleDetails(companyEvent)
            )
            is CompanyEvent.CashDividend -> CompanySchedule(
                icon = R.drawable.icon_calendar_cash_dividend,
                title = TITLE_CASH_DIVIDEND,
                subtitle = SUBTITLE_CASH_DIVIDEND + DECIMAL_FORMATTER_HUNDREDTHS.format(companyEvent.cashDividend),
                date = companyEvent.cashExDividendDate,
                details = createScheduleDetails(companyEvent)
            )
            is CompanyEvent.ShareDividend -> CompanySchedule(
                icon = R.drawable.icon_calendar_share_dividend,
                title = TITLE_SHARE_DIVIDEND,
                subtitle = SUBTITLE_SHARE_DIVIDEND + DECIMAL_FORMATTER_HUNDREDTHS.format(companyEvent.shareDividend),
                date = companyEvent.shareExDividendDate,
                details = createScheduleDetails(companyEvent)
            )
        }

        /**
         * Candidate order in each list only settles ties, because sortedBy is stable and the final
         * order comes from start time. Candidates whose createScheduleDetail returns null are
         * dropped, so an event can end up with fewer details or none, and none makes isExpired
         * true.
         */
        private fun createScheduleDetails(companyEvent: CompanyEvent): List<ScheduleDetail> =
            when (companyEvent) {
                is CompanyEvent.StockHolderMeeting -> listOf(
                    ScheduleDetail.Event.FinalShortCoveringDate,
                    ScheduleDetail.Event.StopShortSaleDuration,
                    ScheduleDetail.Event.FinalTransferDate,
                    ScheduleDetail.Event.StopTransferDuration,
                    ScheduleDetail.Event.ShareHolderMeeting
                )
                is CompanyEvent.CashDividend -> listOf(
                    ScheduleDetail.Event.FinalShortCoveringDate,
                    ScheduleDetail.Event.StopShortSaleDuration,
                    ScheduleDetail.Event.CashExDividendDate,
                    ScheduleDetail.Event.FinalTransferDate,
                    ScheduleDetail.Event.StopTransferDuration,
                    ScheduleDetail.Event.CashPaymentDate
                )
                is CompanyEvent.ShareDividend -> listOf(
                    ScheduleDetail.Event.FinalShortCoveringDate,
                    ScheduleDetail.Event.StopShortSaleDuration,
                    ScheduleDetail.Event.ShareExDividendDate,
                    ScheduleDetail.Event.FinalTransferDate,
                    ScheduleDetail.Event.StopTransferDuration,
                    ScheduleDetail.Event.SharePaymentDate
                )
            }.mapNotNull { it.createScheduleDetail(companyEvent) }
                .sortedBy { it.startTime.timeInMillis }
    }
}
