/*
 * Builds the financing series for a stock by taking the repository's rows and keeping only each
 * row's date, financing balance and financing diff, dropping the short-sale fields.
 */
package module.usecase.kchart.subchart.financingshortsale

import io.reactivex.Single

import module.repository.kchart.subchart.financingshortsale.FinancingShortSaleRepository

class FinancingUseCase(
        private val financingShortSaleRepository: FinancingShortSaleRepository
) : FinancingShortSaleUseCase {

    override fun getData(stockId: String, fetchCount: Int): Single<List<UseCaseFinancingShortSale>> {
        // The map keeps row order and count, so an empty list stays empty, and an error from the
        // repository passes through the Single unchanged.
        return financingShortSaleRepository.getData(stockId, fetchCount)
                .map { data ->
                    data.map { ListItem ->
                        UseCaseFinancingShortSale(
                                ListItem.date,
                                ListItem.financingBalance,
                                ListItem.financingDiff
                        )
                    }
                }
    }

}
