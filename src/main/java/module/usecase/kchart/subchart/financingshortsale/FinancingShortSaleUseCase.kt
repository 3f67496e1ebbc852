/*
 * Contract for loading one balance-and-diff series per date for a stock.
 */
package module.usecase.kchart.subchart.financingshortsale

import io.reactivex.Single

interface FinancingShortSaleUseCase {

    fun getData(stockId: String, fetchCount: Int): Single<List<UseCaseFinancingShortSale>>

}
