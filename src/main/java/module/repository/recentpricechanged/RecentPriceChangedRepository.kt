/*
 * Declares a one-shot lookup of recent price changes for the given stock ids.
 */
package module.repository.recentpricechanged

import io.reactivex.Single

interface RecentPriceChangedRepository {
    fun getData(stockIds: List<String>): Single<List<RecentPriceChanged>>
}
