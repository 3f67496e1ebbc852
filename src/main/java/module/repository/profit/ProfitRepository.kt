/*
 * Source of a stock's per-quarter profit figures, delivered as a Single list.
 */
package module.repository.profit

import io.reactivex.Single

interface ProfitRepository {
    fun getProfit(stockId: String): Single<List<RepositoryProfit>>
}
