/*
 * Invokable contract: given stock and broker ids, emits trade rows.
 */
package module.usecase.brokeragebranchtradehistory

import io.reactivex.Single

interface BrokerageBranchTradeHistoryUseCase {
    operator fun invoke(stockId: String, brokerId: String): Single<List<BrokerageBranchTrade>>
}
