/*
 * Win rates for one stock keyed by period, with date and stats defaulted.
 */
package module.usecase.winrate

import com.privovio.chipk.extension.getNstCalendar

import java.util.Calendar

data class UseCaseWinRateStats(
    val date: Calendar = getNstCalendar(),
    val stockId: String,
    val stats: Map<WinRatePeriod, Double> = mapOf()
)
