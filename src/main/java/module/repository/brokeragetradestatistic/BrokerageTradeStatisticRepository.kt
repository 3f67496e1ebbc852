/*
 * Declares how to fetch per-brokerage trade statistics for one stock, trade date and period as an
 * Rx Single.
 */
package module.repository.brokeragetradestatistic

import com.privovio.mobilebackend.interceptor.UnauthorizedException
import io.reactivex.Single

interface BrokerageTradeStatisticRepository {
    @Throws(UnauthorizedException::class)
    fun getData(stockId: String,
                tradeDate: String,
                period: Int): Single<List<RepositoryBrokerageTradeStatistic>>
}
