/*
 * Declares a source of ranked popular-stock lists, streamed for each LeaderType.
 */
package module.repository.leaderboard

import io.reactivex.Flowable

interface LeaderboardRepository {
    fun getLeaderboard(leaderType: LeaderType): Flowable<List<StockRanking>>
}
