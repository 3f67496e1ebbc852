/*
 * Contract for fetching a stock's cost series of a given type, emitted once as a list.
 */
package module.usecase.kchart.cost

import io.reactivex.Single

interface CostDataUseCase {
    fun getData(stockId: String, fetchCount: Int, costDataType: UseCaseCostDataType): Single<List<UseCaseCostDatum>>
}
