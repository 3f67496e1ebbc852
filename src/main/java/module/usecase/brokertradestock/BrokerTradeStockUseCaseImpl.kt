/*
 * Translates the use-case trade type into the repository's enum, asks the repository for that
 * broker's stocks, and converts each record into a use-case entry. List order and length follow
 * the repository, and repository errors reach the subscriber unchanged.
 */
package module.usecase.brokertradestock

import io.reactivex.Single

import module.repository.brokertradestock.BrokerTradeStockRepository
import module.repository.brokertradestock.RepositoryBrokerTradeStockType

class BrokerTradeStockUseCaseImpl(private val brokerTradeStockRepository: BrokerTradeStockRepository) :
    BrokerTradeStockUseCase {
    override fun getData(
        brokerId: String,
        type: UseCaseBrokerTradeStockType
    ): Single<List<UseCaseBrokerTradeStock>> {
        // The when is exhaustive, so a new use-case type fails to compile until it is mapped here.
        val typeRepo = when (type) {
            UseCaseBrokerTradeStockType.BOUGHT -> RepositoryBrokerTradeStockType.BOUGHT
            UseCaseBrokerTradeStockType.SOLD -> RepositoryBrokerTradeStockType.SOLD
        }
        // brokerId is passed on as given, and null ranks or amounts stay null.
        return brokerTradeStockRepository.getData(brokerId, typeRepo)
            .map { data ->
                data.map { stock ->
                    // the repository's share count and thousand-unit volume become volume and price here
                    UseCaseBrokerTradeStock(
                        stockId = stock.stockId,
                        stockName = stock.stockName,
                        rank = stock.rank,
                        tradeVolume = stock.tradeShare,
                        tradePrice = stock.tradeVolumeForThousand
                    )
                }
            }
    }
}
