/*
 * Contract for fetching a broker's bought or sold stock list asynchronously as a Single.
 */
package module.repository.brokertradestock

import io.reactivex.Single

interface BrokerTradeStockRepository {

    fun getData(brokerId: String, tradeType: RepositoryBrokerTradeStockType): Single<List<RepositoryBrokerTradeStock>>
}
