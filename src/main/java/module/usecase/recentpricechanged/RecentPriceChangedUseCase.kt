/*
 * Defines how to fetch recent price changes for several stock ids, delivered asynchronously as a
 * Single.
 */
package module.usecase.recentpricechanged

import io.reactivex.Single

interface RecentPriceChangedUseCase {
    fun invoke(stockIds: List<String>): Single<List<RecentPriceChanged>>
}
