/*
 * Contract that loads a stock's monthly revenue rows as one Rx Single.
 */
package module.repository.revenue

import io.reactivex.Single

interface RevenueRepository {
    fun getData(stockId: String): Single<List<RepositoryRevenue>> // StockId
}
