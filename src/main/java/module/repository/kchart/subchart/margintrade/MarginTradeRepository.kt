/*
 * Contract for loading a stock's margin-trade history asynchronously.
 */
package module.repository.kchart.subchart.margintrade

import io.reactivex.Single

interface MarginTradeRepository {
    fun getData(stockId: String): Single<List<RepositoryMarginTrade>>
}
