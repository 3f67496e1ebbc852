/*
 * Contract for fetching a stock's holding-rate rows asynchronously, limited by a row count.
 */
package module.repository.kchart.subchart.holdingrate

import io.reactivex.Single

interface HoldingRateRepository {
    fun getData(stockId: String, fetchCount: Int): Single<List<RepositoryHoldingRate>>
}
