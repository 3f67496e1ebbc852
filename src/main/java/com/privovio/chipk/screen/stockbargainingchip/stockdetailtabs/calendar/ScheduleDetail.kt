/*
 * Models one dated entry in a company calendar: which event it is, a start and end Calendar, and
 * whether it is flagged important. Each Event constant turns a CompanyEvent into an entry through
 * createScheduleDetail. It reads only the dates that belong to that constant and returns null when
 * a needed date is absent or the CompanyEvent subtype does not carry it. Entries then answer
 * display questions: getDisplayDuration formats the range as month/day text, while isExpired and
 * isInDuration compare the dates with the current time. isInDuration calls isExpired, so changing
 * the expiry rule changes both results.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar

import com.privovio.chipk.extension.isNotToday
import module.usecase.companycalendar.CompanyEvent
import variable.Const
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class ScheduleDetail(
    val event: Event,
    val startTime: Calendar,
    val endTime: Calendar,
    val isImportant: Boolean
) {

    companion object {
        /**
         * One formatter shared by every entry and built on first use; the "M/d" pattern has no
         * zero padding and no year, so 3 January prints as "1/3".
         */
        private val dateFormatter: SimpleDateFormat by lazy {
            SimpleDateFormat("M/d", Const.DEFAULT_LOCALE)
        }
    }

    /**
     * 將日期範圍轉換為畫面顯示用
     */
    fun getDisplayDuration(): String {
        // Calendar.equals compares the instant and the calendar settings, not just the day;
        // single-date entries pass the same object as start and end, so they print one date, while
        // a range from 3 to 7 January prints "1/3-1/7".
        return if (startTime == endTime) {
            dateFormatter.format(endTime.time)
        } else {
            "${dateFormatter.format(startTime.time)}-${dateFormatter.format(endTime.time)}"
        }
    }

    /**
     * True once the current moment is past startTime and the entry has not expired; an entry whose
     * start is still in the future gives false even if its end is far off.
     */
    fun isInDuration(): Boolean {
        // The locale argument only affects calendar settings such as week rules, not the instant,
        // so this is the current time in the default time zone.
        return Calendar.getInstance(Locale.TAIWAN).after(startTime)
                && !isExpired()
    }

    /**
     * Both conditions must hold, so an end time still ahead of now is never expired, whatever its
     * date.
     */
    fun isExpired(): Boolean {
        val now = Calendar.getInstance(Locale.TAIWAN)

        //結束日期為今日，代表仍未過期
        //如結束日期不是今日，且現在時間超過結束時間，代表已過期
        return (endTime.isNotToday() && now.after(endTime))
    }

    /**
     * 事件
     */
    enum class Event(val title: String) {
        FinalShortCoveringDate(title = "融券最後回補日") {
            override fun createScheduleDetail(companyEvent: CompanyEvent): ScheduleDetail? {
                // The when has no else branch, so it compiles only while it covers every
                // CompanyEvent subtype; a new subtype needs a branch here and in the other
                // constants that read shared dates.
                val finalShortCoveringDate: Calendar? = when (companyEvent) {
                    is CompanyEvent.StockHolderMeeting -> companyEvent.finalShortCoveringDate
                    is CompanyEvent.CashDividend -> companyEvent.finalShortCoveringDate
                    is CompanyEvent.ShareDividend -> companyEvent.finalShortCoveringDate
                }
                // A single-day entry uses the same Calendar for start and end, which makes
                // getDisplayDuration print one date.
                return if (finalShortCoveringDate != null) {
                    ScheduleDetail(
                        event = this,
                        startTime = finalShortCoveringDate,
                        endTime = finalShortCoveringDate,
                        isImportant = true
                    )
                } else null
            }
        },
        StopShortSaleDuration(title = "停止融券期間") {
            override fun createScheduleDetail(companyEvent: CompanyEvent): ScheduleDetail? {
                // Declared without a value; Kotlin's definite-assignment check forces every when
                // branch below to set both dates before they are read.
                val stopShortSaleStartDate: Calendar?
                val stopShortSaleEndDate: Calendar?
                when (companyEvent) {
                    is CompanyEvent.StockHolderMeeting -> {
                        stopShortSaleStartDate = companyEvent.stopShortSaleStartDate
                        stopShortSaleEndDate = companyEvent.stopShortSaleEndDate
                    }
                    is CompanyEvent.CashDividend -> {
                        stopShortSaleStartDate = companyEvent.stopShortSaleStartDate
                        stopShortSaleEndDate = companyEvent.stopShortSaleEndDate
                    }
                    is CompanyEvent.ShareDividend -> {
                        stopShortSaleStartDate = companyEvent.stopShortSaleStartDate
                        stopShortSaleEndDate = companyEvent.stopShortSaleEndDate
                    }
                }
                // Both ends are required; a start without an end, or the reverse, yields no entry
                // rather than a half-open range.
                return if (stopShortSaleStartDate != null && stopShortSaleEndDate != null) {
                    ScheduleDetail(
                        event = this,
                        startTime = stopShortSaleStartDate,
                        endTime = stopShortSaleEndDate,
                        isImportant = false
                    )
                } else null
            }
        },
        FinalTransferDate(title = "最後過戶日") {
            override fun createScheduleDetail(companyEvent: CompanyEvent): ScheduleDetail? {
                val finalTransferDate: Calendar? = when (companyEvent) {
                    is CompanyEvent.StockHolderMeeting -> companyEvent.finalTransferDate
                    is CompanyEvent.CashDividend -> companyEvent.finalTransferDate
                    is CompanyEvent.ShareDividend -> companyEvent.finalTransferDate
                }
                return if (finalTransferDate != null) {
                    ScheduleDetail(
                        event = this,
                        startTime = finalTransferDate,
                        endTime = finalTransferDate,
                        isImportant = false
                    )
                } else null
            }
        },
        StopTransferDuration(title = "停止過戶期間") {
            override fun createScheduleDetail(companyEvent: CompanyEvent): ScheduleDetail? {
                val stopTransferStartDate: Calendar?
                val stopTransferEndDate: Calendar?
                when (companyEvent) {
                    is CompanyEvent.StockHolderMeeting -> {
                        stopTransferStartDate = companyEvent.stopTransferStartDate
                        stopTransferEndDate = companyEvent.stopTransferEndDate
                    }
                    is CompanyEvent.CashDividend -> {
                        stopTransferStartDate = companyEvent.stopTransferStartDate
                        stopTransferEndDate = companyEvent.stopTransferEndDate
                    }
                    is CompanyEvent.ShareDividend -> {
                        stopTransferStartDate = companyEvent.stopTransferStartDate
                        stopTransferEndDate = companyEvent.stopTransferEndDate
                    }
                }
                return if (stopTransferStartDate != null && stopTransferEndDate != null) {
                    ScheduleDetail(
                        event = this,
                        startTime = stopTransferStartDate,
                        endTime = stopTransferEndDate,
                        isImportant = false
                    )
                } else null
            }
        },
        ShareHolderMeeting(title = "股東會") {
            override fun createScheduleDetail(companyEvent: CompanyEvent): ScheduleDetail? {
                // Only StockHolderMeeting carries a meeting date; the dividend subtypes give null
                // and so produce no entry.
                val date = if (companyEvent is CompanyEvent.StockHolderMeeting) {
                    companyEvent.date
                } else null

                return if (date != null) {
                    ScheduleDetail(
                        event = this,
                        startTime = date,
                        endTime = date,
                        isImportant = true
                    )
                } else null
            }
        },
        CashExDividendDate(title = "除息日") {
            override fun createScheduleDetail(companyEvent: CompanyEvent): ScheduleDetail? {
                // Read only from CashDividend; the ex-dividend date is flagged important, which
                // turns its text red in the view holder.
                val date: Calendar? = if (companyEvent is CompanyEvent.CashDividend) {
                    companyEvent.cashExDividendDate
                } else null
                return if (date != null) {
                    ScheduleDetail(
                        event = this,
                        startTime = date,
                        endTime = date,
                        isImportant = true
                    )
                } else null
            }
        },
        CashPaymentDate(title = "現金股利發放日") {
            override fun createScheduleDetail(companyEvent: CompanyEvent): ScheduleDetail? {
                // Payment dates, unlike ex-dividend dates, are not flagged important and show
                // white text until they expire.
                val date: Calendar? = if (companyEvent is CompanyEvent.CashDividend) {
                    companyEvent.cashPaymentDate
                } else null
                return if (date != null) {
                    ScheduleDetail(
                        event = this,
                        startTime = date,
                        endTime = date,
                        isImportant = false
                    )
                } else null
            }
        },
        ShareExDividendDate(title = "除權日") {
            override fun createScheduleDetail(companyEvent: CompanyEvent): ScheduleDetail? {
                // Read only from ShareDividend, mirroring the cash ex-dividend case, and likewise
                // flagged important.
                val date: Calendar? = if (companyEvent is CompanyEvent.ShareDividend) {
                    companyEvent.shareExDividendDate
                } else null
                return if (date != null) {
                    ScheduleDetail(
                        event = this,
                        startTime = date,
                        endTime = date,
                        isImportant = true
                    )
                } else null
            }
        },
        SharePaymentDate(title = "股票股利發放日") {
            override fun createScheduleDetail(companyEvent: CompanyEvent): ScheduleDetail? {
                // Any other subtype, or a missing payment date, leaves date null and returns no
                // entry.
                val date: Calendar? = if (companyEvent is CompanyEvent.ShareDividend) {
                    companyEvent.sharePaymentDate
                } else null
                return if (date != null) {
                    ScheduleDetail(
                        event = this,
                        startTime = date,
                        endTime = date,
                        isImportant = false
                    )
                } else null
            }
        };

        /**
         * Every constant must override this; a null return means the given CompanyEvent yields no
         * entry for that event.
         */
        abstract fun createScheduleDetail(companyEvent: CompanyEvent): ScheduleDetail?
    }
}
