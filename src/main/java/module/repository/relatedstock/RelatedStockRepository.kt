/*
 * Contract that loads a stock's related stocks as one Rx Single.
 */
package module.repository.relatedstock

import io.reactivex.Single

interface RelatedStockRepository {
    fun getData(stockId: String): Single<List<RepositoryRelatedStock>> // StockId
}
