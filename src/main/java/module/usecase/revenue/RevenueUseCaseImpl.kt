/*
 * Converts the revenue repository's records for a stock into Revenue values, one per record,
 * inside the returned Single.
 */
package module.usecase.revenue

import io.reactivex.Single

import module.repository.revenue.RevenueRepository

class RevenueUseCaseImpl(
    private val revenueRepository: RevenueRepository
): RevenueUseCase {
    override fun invoke(stockId: String): Single<List<Revenue>> =
        revenueRepository
            .getData(stockId = stockId)
            .map { response ->
                response.map { revenue ->
                    Revenue(
                        date = revenue.date,
                        yearOnYearPercentage = revenue.yearOnYearPercentage,
                        monthOnMonthPercentage = revenue.monthOnMonthPercentage,
                        totalYearOnYearPercentage = revenue.totalYearOnYearPercentage,
                        monthlyConsolidatedRevenue = revenue.monthlyConsolidatedRevenue,
                        monthlyRevenue = revenue.monthlyRevenue,
                        closePrice = revenue.closePrice
                    )
                }
            }

}
