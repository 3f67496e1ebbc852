/*
 * Contract for loading win rate stats for several stock ids.
 */
package module.usecase.winrate

import io.reactivex.Single

interface WinRateStatsUseCase {
    fun getWinRateStats(stockIds: List<String>): Single<List<UseCaseWinRateStats>>
}
