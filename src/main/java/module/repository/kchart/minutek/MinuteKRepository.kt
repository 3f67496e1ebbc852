/*
 * Contract for fetching a number of minute K-line bars for a stock at a given interval, delivered
 * as one Single list.
 */
package module.repository.kchart.minutek

import io.reactivex.Single

interface MinuteKRepository {
    fun getMinuteKData(stockId: String,
                       fetchCount: Int,
                       interval: Int): Single<List<RepositoryMinuteKDatum>>
}
