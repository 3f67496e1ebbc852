/*
 * Fetches repository trader records for a stock and copies each into a UseCaseTrader, keeping list
 * order and size.
 */
package module.usecase.trader

import io.reactivex.Single
import module.repository.trader.TraderRepository

class TraderUseCaseImpl(
    private val traderRepository: TraderRepository
) : TraderUseCase {
    /**
     * stockId and fetchCount are passed by name without validation, so how many records come back
     * depends only on the repository, and its errors reach the caller unchanged.
     */
    override fun getUseCaseTraders(stockId: String, fetchCount: Int):
            Single<List<UseCaseTrader>> {
        return traderRepository
            .getRepositoryTraders(
                stockId = stockId,
                fetchCount = fetchCount
            )
            .map { repositoryTraders ->
                repositoryTraders.map {
                    // Each field is copied one-to-one with no conversion; the Calendar reference
                    // is shared, not cloned, so changing date here also changes the repository
                    // object.
                    UseCaseTrader(
                        date = it.date,
                        retailTraderHoldingRate100 = it.retailTraderHoldingRate100,
                        retailTraderHoldingRate200 = it.retailTraderHoldingRate200,
                        retailTraderHoldingRate400 = it.retailTraderHoldingRate400,
                        majorTraderHoldingRate400 = it.majorTraderHoldingRate400,
                        retailTraderHoldingRate600 = it.retailTraderHoldingRate600,
                        majorTraderHoldingRate600 = it.majorTraderHoldingRate600,
                        retailTraderHoldingRate800 = it.retailTraderHoldingRate800,
                        majorTraderHoldingRate800 = it.majorTraderHoldingRate800,
                        retailTraderHoldingRate1000 = it.retailTraderHoldingRate1000,
                        majorTraderHoldingRate1000 = it.majorTraderHoldingRate1000,
                        employeeHoldingRate = it.employeeHoldingRate,
                        closingPrice = it.closingPrice
                    )
                }
            }
    }
}
