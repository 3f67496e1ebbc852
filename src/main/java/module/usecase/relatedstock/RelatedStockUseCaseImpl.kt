/*
 * Turns the repository's related stocks for one id into id-and-name pairs ordered by correlation.
 */
package module.usecase.relatedstock

import io.reactivex.Single
import module.repository.relatedstock.RelatedStockRepository

class RelatedStockUseCaseImpl(
    private val repository: RelatedStockRepository
) : RelatedStockUseCase {
    override fun invoke(stockId: String): Single<List<Stock>> {
        // sortedBy is stable and ascending, so the lowest correlation comes first and ties keep
        // the repository's order. The correlation value itself is dropped from the result.
        return repository.getData(stockId).map { stockList ->
            stockList.sortedBy { stock -> stock.correlation }
                .map { stock ->
                    Stock(
                        id = stock.stockId,
                        name = stock.stockName
                    )
                }
        }
    }
}
