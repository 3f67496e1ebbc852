/*
 * Gets the latest trade date, then asks the repository for the stock's brokerage statistics for
 * that date and period. Each repository record is then copied field by field into a
 * BrokerageTradeStatistic.
 */
package module.usecase.brokeragetradestatistic

import io.reactivex.Single

import module.repository.brokeragetradestatistic.BrokerageTradeStatisticRepository
import module.usecase.tradedate.TradeDateUseCase

class BrokerageTradeStatisticUseCaseImpl(
    private val brokerageTradeStatisticRepository: BrokerageTradeStatisticRepository,
    private val tradeDateUseCase: TradeDateUseCase
) : BrokerageTradeStatisticUseCase {

    override fun invoke(stockId: String, period: Int): Single<List<BrokerageTradeStatistic>> {
        // flatMap makes the repository call wait for the date. If getLatestTradeDate fails, its
        // error reaches the caller and the repository is never queried.
        return tradeDateUseCase.getLatestTradeDate()
            .flatMap { date ->
                brokerageTradeStatisticRepository.getData(stockId, date, period)
            }
            .map { repoDataList ->
                repoDataList.map { repoData ->
                    BrokerageTradeStatistic(
                        brokerageId = repoData.brokerageId,
                        brokerageName = repoData.brokerageName,
                        boughtThousandShare = repoData.boughtThousandShare,
                        boughtThousandTransactionAmount = repoData.boughtThousandTransactionAmount,
                        soldThousandShare = repoData.soldThousandShare,
                        soldThousandTransactionAmount = repoData.soldThousandTransactionAmount
                    )
                }
            }
    }
}
