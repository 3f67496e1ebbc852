/*
 * Contract for loading a stock's company calendar events as a Single.
 */
package module.repository.companycalendar

import io.reactivex.Single

interface CompanyCalendarRepository {
    fun getCalendar(stockId: String): Single<List<CompanyEvent>>
}
