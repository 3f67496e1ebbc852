/*
 * Polls the mobile service for one LeaderType's popular-stock list, sending the user's credentials
 * and the previous successful reply's status code. Each accepted reply becomes a list of
 * StockRanking entries numbered from 1, emitted only when the list changes.
 */
package module.repository.leaderboard

import com.privovio.chipk.extension.throwOrRetryWithDelay
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getPopularStockList
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class LeaderboardRepositoryImpl(
    private val mobileService: MobileService,
    private val user: User
) : LeaderboardRepository {
    override fun getLeaderboard(leaderType: LeaderType): Flowable<List<StockRanking>> {
        // Status code of the last successful response, sent with the next request
        var statusCode = 0
        // fromCallable reads statusCode on every resubscription, so each repeated request carries
        // the value stored by the last success instead of the initial 0.
        return Single.fromCallable { statusCode }
            .flatMap {
                mobileService.getPopularStockList(
                    user.guid,
                    user.authToken,
                    user.appId,
                    leaderType.popularStockType,
                    leaderType.fetchCount,
                    it
                )
            }
            .filter { response -> !response.isTimeout && response.isSuccess }
            .doOnSuccess { statusCode = it.statusCode }
            .throwOrRetryWithDelay(
                UnauthorizedException::class,
                30,
                TimeUnit.SECONDS
            )
            .repeat()
            .map { response ->
                response.stocks.mapIndexed { index, stock ->
                    StockRanking(
                        rank = index + 1,
                        stockId = stock.commkey,
                        stockName = stock.commName
                    )
                }
            }
            .distinctUntilChanged()
    }
}
