package module.repository.recentpricechanged

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getRecentPriceChanged
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable

/**
 * Recent daily changes of the given stocks from the data service, each stock cached on disk for
 * ten minutes; only the stocks missing from the cache are asked for.
 */
class RecentPriceChangedRepositoryImpl(
    private val mobileService: MobileService,
    private val cache: DiskCache,
    private val user: User
) : RecentPriceChangedRepository {

    override fun getData(stockIds: List<String>): Single<List<RecentPriceChanged>> {
        val cached = stockIds.mapNotNull { stockId ->
            cache.getExpirable<RecentPriceChanged>(CacheKey.RecentPriceChanged.getCacheKey(stockId))
        }.associateBy { it.stockId }
        val missing = stockIds.filter { it !in cached }
        val fetched = if (missing.isEmpty()) {
            Single.just(emptyList())
        } else {
            mobileService.getRecentPriceChanged(user.guid, user.authToken, user.appId, missing)
                .map { response ->
                    response.changedHistory.map { history ->
                        RecentPriceChanged(
                            stockId = history.stockId,
                            stockName = history.stockName,
                            recentChanged = history.recentChanged.map { PriceChanged(it.date, it.changed) }
                        )
                    }
                }
                .doOnSuccess { list ->
                    list.forEach { cache.putExpirable(CacheKey.RecentPriceChanged.getCacheKey(it.stockId), it) }
                }
        }
        // Keeps the order asked for; stocks the service does not know are left out.
        return fetched.map { list ->
            val all = cached + list.associateBy { it.stockId }
            stockIds.mapNotNull { all[it] }
        }
    }
}
