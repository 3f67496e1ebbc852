/*
 * Contract for loading up to fetchCount cost rows of one type for a stock.
 */
package module.repository.kchart.cost

import io.reactivex.Single

interface CostDataRepository {
    fun getData(stockId: String, fetchCount: Int, costDataType: RepositoryCostDataType): Single<List<RepositoryCostDatum>>
}
