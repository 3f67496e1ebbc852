/*
 * Turns stock ids into Stock values by loading the full stock list from AllStockListRepository and
 * binary-searching it by id. Both lookup methods go through getAllStocks, so every call re-reads
 * the repository and converts each entry before searching.
 */
package module.usecase.stocknamemap

import com.privovio.chipk.internal.Stock

import io.reactivex.Single

import module.repository.dtnostocks.AllStockListRepository

class StockNameMappingUseCaseImpl(
    private val allStockListRepository: AllStockListRepository
) : StockNameMappingUseCase {
    /**
     * Results follow the order of stockIds, and ids that are not found are dropped. A repeated id
     * repeats its match, so [B, X, B] searched in [A, B] gives [B, B].
     */
    override fun mapNameNotNull(stockIds: List<String>): Single<List<Stock>> {
        return getAllStocks()
            .map { allStocks ->
                stockIds.mapNotNull { stockId ->
                    allStocks
                        .binarySearchBy(stockId) { stock ->
                            stock.id
                        }
                        .takeIf {
                            // A negative index means no match. binarySearchBy only works if the
                            // list is already sorted by id in ascending order, and nothing here
                            // sorts it.
                            it >= 0
                        }
                        ?.run {
                            allStocks[this]
                        }
                }
            }
    }

    override fun mapOrDefault(stockId: String, defaultName: String): Single<Stock> {
        return getAllStocks()
            .map {
                // On a miss, a Stock is built from the requested id and defaultName instead of
                // failing.
                it
                    .binarySearchBy(stockId) { stock ->
                        stock.id
                    }
                    .takeIf { index ->
                        index >= 0
                    }
                    ?.run {
                        it[this]
                    }
                    ?: Stock(
                        id = stockId,
                        name = defaultName
                    )
            }

    }

    override fun getAllStocks(): Single<List<Stock>> {
        return allStockListRepository
            .getData()
            .map {
                it.map { repositoryStock ->
                    Stock(
                        id = repositoryStock.id,
                        name = repositoryStock.name
                    )
                }
            }
    }

}
