/*
 * Builds each requested stock's win rate stats from the repository's full list. Each id is found
 * by binary search. Ids with no match are dropped, and the results keep the order of stockIds.
 */
package module.usecase.winrate

import io.reactivex.Single

import kotlin.comparisons.compareValues

import com.privovio.chipk.extension.isNotNaN

import module.repository.winrate.WinRateStatsRepository

class WinRateStatsUseCaseImpl(
    private val winRateStatsRepository: WinRateStatsRepository
) : WinRateStatsUseCase {

    override fun getWinRateStats(stockIds: List<String>): Single<List<UseCaseWinRateStats>> = winRateStatsRepository.getWinRateStats()
        .map { repositoryData ->
            return@map stockIds.mapNotNull { stockId ->
                repositoryData
                    .getOrNull(repositoryData.binarySearch { compareValues(it.stockId, stockId) })
                    ?.let {
                        UseCaseWinRateStats(
                            date = it.date,
                            stockId = it.stockId,
                            stats = mapOf(
                                WinRatePeriod.INTRADAY to it.intradayWinRate,
                                WinRatePeriod.WEEK to it.weekWinRate,
                                WinRatePeriod.MONTH to it.monthWinRate,
                                WinRatePeriod.QUARTER to it.quarterWinRate,
                                WinRatePeriod.HALF_YEAR to it.halfYearWinRate,
                                WinRatePeriod.YEAR to it.yearWinRate
                            ).filterValues { it.isNotNaN() }
                        )
                    }
            }
        }
}
