/*
 * Contract for loading one branch's trade history for a stock.
 */
package module.repository.brokeragebranchtradehistory

import io.reactivex.Single

interface BrokerageBranchTradeHistoryRepository {
    fun getData(param: Param): Single<List<RepositoryBranchTrade>>
}
