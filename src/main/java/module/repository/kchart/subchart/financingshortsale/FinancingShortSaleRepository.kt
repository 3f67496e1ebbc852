/*
 * Contract for fetching a stock's financing and short-sale rows, with fetchCount limiting how
 * many.
 */
package module.repository.kchart.subchart.financingshortsale

import io.reactivex.Single

interface FinancingShortSaleRepository {

    fun getData(stockId: String, fetchCount: Int): Single<List<RepositoryFinancingShortSale>>
}
