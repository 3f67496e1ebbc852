/*
 * Declares a stream of per-price volume statistics lists for a given stock id.
 */
package module.repository.oddlot.pricestatistic

import io.reactivex.Flowable

interface OddLotPriceStatisticRepository {

    fun getData(stockId: String): Flowable<List<RepositoryPriceStatistic>>
}
