/*
 * Joins a leaderboard stream with live ticks. Each ranking list becomes rows with only rank and
 * stock, and ticks for those stock ids then fill in the quote fields. A new ranking list cancels
 * the tick subscription for the previous one and opens one for the new ids. Output is throttled to
 * about one list per 250 ms, always keeping the latest.
 */
package module.usecase.stockleaderboard

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import module.repository.instanttick.Tick
import module.repository.leaderboard.LeaderType
import module.repository.leaderboard.LeaderboardRepository
import module.usecase.instanttick.InstantTickUseCase

class LeaderboardUseCaseImpl(
  private val leaderboardRepository: LeaderboardRepository,
  private val instantTickUseCase: InstantTickUseCase
) : LeaderboardUseCase {

  override operator fun invoke(leaderType: LeaderType): Flowable<List<LeaderboardItem>> {
    // Each ranking first emits its bare rows through startWith. Each tick batch is mapped onto
    // those bare rows, so a stock missing from a batch shows NaN quotes again. If ids repeat, the
    // first matching tick wins.
    return leaderboardRepository.getLeaderboard(leaderType)
        .map { rankings ->
          rankings.map { item ->
            LeaderboardItem(rank = item.rank,
                stockId = item.stockId,
                stockName = item.stockName
            )
          }
        }
        // concatMap 會等候前一個 rankings 的 onComplete() 事件
        // switchMap 只處理最新的 rankings，但不瞭解舊的 rankings 結果
        .switchMap { leaderboardItems ->
          instantTickUseCase.invoke(leaderboardItems.map { item -> item.stockId })
              .map { ticks ->
                leaderboardItems.map { item ->
                  ticks.firstOrNull { tick -> tick.stockId == item.stockId }
                      ?.let { item.copy(it) } ?: item
                }
              }
              .startWith(leaderboardItems)
              .throttleLatest(250, TimeUnit.MILLISECONDS)
        }
  }

  /**
   * Overloads copy with a Tick, mapping close price to price and ceiling and floor to the limits,
   * and keeps rank and stock.
   */
  private fun LeaderboardItem.copy(tick: Tick): LeaderboardItem {
    return copy(price = tick.closePrice,
        priceChanged = tick.priceChanged,
        priceChangedPercentage = tick.priceChangedPercentage,
        tickTimeInSeconds = tick.timeInSeconds,
        limitUp = tick.ceilingPrice,
        limitDown = tick.floorPrice
    )
  }
}
