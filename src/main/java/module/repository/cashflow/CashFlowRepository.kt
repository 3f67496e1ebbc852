/*
 * Contract for loading a stock's cash-flow table as typed columns, asynchronously.
 */
package module.repository.cashflow

import io.reactivex.Single

interface CashFlowRepository {

    fun getRepoCashFlows(stockId: String, fetchCount: Int): Single<List<RepoCashFlow>>
}
