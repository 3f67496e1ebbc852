/*
 * Declares ways to look up stocks by id: drop unknown ids, fall back to a default name, or list
 * every stock.
 */
package module.usecase.stocknamemap

import io.reactivex.Single

interface StockNameMappingUseCase {
    fun mapNameNotNull(stockIds: List<String>): Single<List<com.privovio.chipk.internal.Stock>>
    fun mapOrDefault(stockId: String, defaultName: String): Single<com.privovio.chipk.internal.Stock>
    fun getAllStocks(): Single<List<com.privovio.chipk.internal.Stock>>
}
