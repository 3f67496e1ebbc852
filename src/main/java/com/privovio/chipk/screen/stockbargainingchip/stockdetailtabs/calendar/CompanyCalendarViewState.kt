/*
 * States the calendar screen moves through: Pending before a company is set, Loading during a
 * fetch, then Empty, Error or Success.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar

sealed class CompanyCalendarViewState {
    object Pending : CompanyCalendarViewState()
    object Loading : CompanyCalendarViewState()
    object Empty : CompanyCalendarViewState()
    data class Error(val throwable: Throwable?) : CompanyCalendarViewState()
    data class Success(val schedules: List<CompanySchedule>) : CompanyCalendarViewState()
}
