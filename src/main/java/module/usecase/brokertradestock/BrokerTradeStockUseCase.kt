/*
 * Contract for fetching one broker's bought or sold stocks as a list.
 */
package module.usecase.brokertradestock

import io.reactivex.Single

interface BrokerTradeStockUseCase {
    fun getData(
        brokerId: String,
        type: UseCaseBrokerTradeStockType
    ): Single<List<UseCaseBrokerTradeStock>>
}
