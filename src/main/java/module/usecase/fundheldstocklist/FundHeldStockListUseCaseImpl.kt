/*
 * Turns the repository's held-stock data for one fund into use-case models. The repository Single
 * is mapped on each emission: the date and total assets pass straight through, and each repository
 * stock becomes a FundHeldStock. That stock's change is wrapped as Changed when its validity flag
 * is true, or NewOnChart when it is false.
 */
package module.usecase.fundheldstocklist

import io.reactivex.Single

import module.repository.fundheldstocklist.FundHeldStockListRepository

class FundHeldStockListUseCaseImpl(
        private val fundHeldStockListRepository: FundHeldStockListRepository
) : FundHeldStockListUseCase {

    override operator fun invoke(fundId: String): Single<FundHeldStockList> {
        // The mapping runs only when the repository Single emits a value; a repository error skips
        // it and reaches subscribers as is.
        return fundHeldStockListRepository.getData(fundId).map { repositoryFundHeldStockList ->
            FundHeldStockList(
                    updateDate = repositoryFundHeldStockList.updateDate,
                    totalAssetMillion = repositoryFundHeldStockList.totalAssetMillion,
                    stocks = repositoryFundHeldStockList.fundHeldStock.map {
                        FundHeldStock(
                                stockId = it.stockId,
                                stockName = it.stockName,
                                investingPercentage = it.investingPercentage,
                                heldThousandShare = it.heldThousandShare,
                                // Without a valid change value the stock is treated as new on the chart.
                                heldChanged = if (it.isHeldChangedValid)
                                    FundHeldStock.HeldChanged.Changed(it.heldChanged)
                                else
                                    FundHeldStock.HeldChanged.NewOnChart
                        )
                    }
            )
        }
    }
}
