/*
 * Fetches history for a stock and broker through the repository, then converts each response row
 * into a BrokerageBranchTrade with the same date and volumes.
 */
package module.usecase.brokeragebranchtradehistory

import io.reactivex.Single
import module.repository.brokeragebranchtradehistory.BrokerageBranchTradeHistoryRepository
import module.repository.brokeragebranchtradehistory.Param

class BrokerageBranchTradeHistoryUseCaseImpl(
    private val brokerageBranchTradeHistoryRepository: BrokerageBranchTradeHistoryRepository
) : BrokerageBranchTradeHistoryUseCase {
    override fun invoke(stockId: String, brokerId: String): Single<List<BrokerageBranchTrade>> {
        // Both ids are packed into one Param; the outer map transforms the Single's list, the
        // inner map converts row by row, keeping order and count, so an empty response gives an
        // empty list.
        return brokerageBranchTradeHistoryRepository.getData(Param(stockId, brokerId)).map { response ->
            response.map {
                BrokerageBranchTrade(
                    it.date, it.boughtVolume, it.soldVolume
                )
            }
        }
    }
}
