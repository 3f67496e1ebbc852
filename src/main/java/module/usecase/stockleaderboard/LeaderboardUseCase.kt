/*
 * Streams the ranked stock list for a leaderboard type as quotes update.
 */
package module.usecase.stockleaderboard

import io.reactivex.Flowable

import module.repository.leaderboard.LeaderType

interface LeaderboardUseCase {
  operator fun invoke(leaderType: LeaderType): Flowable<List<LeaderboardItem>>
}
