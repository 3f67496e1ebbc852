/*
 * Fetches a stock's calendar and keeps the events that convert to use-case events. It returns at
 * most one stockholder meeting, one cash dividend and one share dividend, ordered by date.
 */
package module.usecase.companycalendar

import io.reactivex.Single

import module.repository.companycalendar.CompanyCalendarRepository

class CompanyCalendarUseCaseImpl constructor(
    private val companyCalendarRepository: CompanyCalendarRepository
) : CompanyCalendarUseCase {

    override operator fun invoke(stockId: String): Single<List<CompanyEvent>> {
        return companyCalendarRepository.getCalendar(stockId).map { events ->
            val usecaseEvents = events.mapNotNull { it.toUseCaseCompanyEvent() }

            // Each pick is the first event of that type in the order the repository returned. A
            // type with no event gives null, and listOfNotNull drops it.
            val closestStockHolderMeeting = usecaseEvents.firstOrNull { it is CompanyEvent.StockHolderMeeting }
            val closestCashDividend = usecaseEvents.firstOrNull { it is CompanyEvent.CashDividend }
            val closestShareDividend = usecaseEvents.firstOrNull { it is CompanyEvent.ShareDividend }


            listOfNotNull(closestStockHolderMeeting, closestCashDividend, closestShareDividend)
                .sortedBy { it.date.timeInMillis }
        }
    }
}
