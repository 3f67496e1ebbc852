/*
 * Translates this layer's filter into the repository's own enum, maps the repository's Single, and
 * copies each row field by field into MysteryBroker; single-stock lookups search the unfiltered
 * list.
 */
package module.usecase.mysterybroker

import io.reactivex.Single
import module.repository.mysterybroker.MysteryBrokerRepository
import module.repository.mysterybroker.RepositoryMysteryBroker

class MysteryBrokerUseCaseImpl(
    private val mysteryBrokerRepository: MysteryBrokerRepository
) : MysteryBrokerUseCase {

    override fun invoke(type: BrokerType): Single<List<MysteryBroker>> {
        // The two enums share names but are distinct types, so each value is mapped by hand; a new
        // constant fails to compile until it gets a branch here.
        val type = when (type) {
            BrokerType.All -> module.repository.mysterybroker.BrokerType.All
            BrokerType.NetBuy -> module.repository.mysterybroker.BrokerType.NetBuy
            BrokerType.NetSell -> module.repository.mysterybroker.BrokerType.NetSell
        }
        return mysteryBrokerRepository.getData(type)
            .map { repositoryItems ->
                repositoryItems.map { it.toUseCaseData() }
            }
    }

    override fun invoke(stockId: String): Single<MysteryBroker> {
        // Searches the All list, so a stock is found only if the repository returns it there.
        return mysteryBrokerRepository.getData(module.repository.mysterybroker.BrokerType.All)
            .map { response ->
                val repositoryData = response
                    .firstOrNull { it.stockId == stockId }
                // The first match wins when a stock appears more than once; no match yields EMPTY
                // rather than an error.
                repositoryData?.toUseCaseData() ?: MysteryBroker.EMPTY
            }
    }
}

private fun RepositoryMysteryBroker.toUseCaseData(): MysteryBroker {
    return MysteryBroker(
        stockId = stockId,
        stockName = stockName,
        brokerName = brokerName,
        brokerId = brokerId,
        price = price,
        overTrade = overTrade,
        isNewOnChart = isNewOnChart
    )
}
