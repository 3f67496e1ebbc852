/*
 * Builds a stock's fund-holding history by joining the stock's repository holding records to every
 * fund performance by fund id. The result emits only after both Singles succeed, and an error from
 * either fails it. Each joined entry takes its name and performance from the fund side, and its
 * date, volume, change and percentage from the holding side.
 */
package module.usecase.fundheldstockhistory

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import module.repository.fundheldstockhistory.FundHeldStockHistoryRepository
import module.repository.fundheldstockhistory.RepositoryFundHeldStockHistory
import module.repository.fundheldstockhistory.RepositoryPeriod
import module.usecase.fundperformance.FundPerformance
import module.usecase.fundperformance.FundPerformanceUseCase

class FundHeldStockHistoryUseCaseImpl(
    private val fundPerformanceUseCase: FundPerformanceUseCase,
    private val fundHeldStockHistoryRepository: FundHeldStockHistoryRepository
) : FundHeldStockHistoryUseCase {

    /**
     * zip waits for one value from each source, and the output keeps the repository records'
     * order.
     */
    override fun invoke(stockId: String, period: Period): Single<List<FundHeldStockHistory>> = Single.zip(
        fundPerformanceUseCase.invoke(),
        fundHeldStockHistoryRepository.getData(stockId, period.toRepositoryPeriod()),
        BiFunction<
            List<FundPerformance>,
            List<RepositoryFundHeldStockHistory>,
            List<FundHeldStockHistory>> { fundPerformances, repositoryFundHeldStocks ->
            // Entries without a matching fund performance are dropped
            repositoryFundHeldStocks.mapNotNull { repositoryFundHeld ->
                fundPerformances.find { it.fundId == repositoryFundHeld.fundId }?.let { fundPerformance ->
                    FundHeldStockHistory(
                        fundId = fundPerformance.fundId,
                        fundName = fundPerformance.fundName,
                        date = repositoryFundHeld.date,
                        heldThousandVolume = repositoryFundHeld.heldThousandVolume,
                        holdingChanged = if (repositoryFundHeld.isHeldChangedValid)
                            FundHeldStockHistory.HoldingChanged.Amount(repositoryFundHeld.heldChanged)
                        else
                            FundHeldStockHistory.HoldingChanged.New,
                        holdingPercentage = repositoryFundHeld.heldPercentage,
                        fundPerformance = fundPerformance.performance
                    )
                }
            }
        }
    )

    /**
     * This exhaustive when stops compiling if a Period constant is added but not mapped here.
     */
    private fun Period.toRepositoryPeriod(): RepositoryPeriod = when (this) {
        Period.Month -> RepositoryPeriod.Month
        Period.Quarter -> RepositoryPeriod.Quarter
    }
}
