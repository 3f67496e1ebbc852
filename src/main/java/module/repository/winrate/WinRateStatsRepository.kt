/*
 * Declares one RxJava Single that emits the whole win-rate stats list.
 */
package module.repository.winrate

import io.reactivex.Single

interface WinRateStatsRepository {
    /**
     * 當沖勝率
     */
    fun getWinRateStats(): Single<List<RepositoryWinRateStats>>
}
