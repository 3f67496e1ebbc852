/*
 * Loads index constituent stocks for a key by trying an expirable disk-cache entry first. Only
 * when that yields nothing is the mobile service called with the user's credentials, and its
 * result is then cached under the same key.
 */
package module.repository.indexcomposite

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.Stock

import io.reactivex.Maybe
import io.reactivex.Single

import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable
import module.cache.GenericOf

class IndexCompositeRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : IndexCompositeRepository {

    /**
     * switchIfEmpty subscribes to the network Single only if the cache Maybe completes without a
     * value.
     */
    override fun getStocks(commKey: String): Single<List<Stock>> {
        return getDataFromCache(commKey)
            .switchIfEmpty(getDataFromNetwork(commKey))
    }

    private fun getDataFromCache(commKey: String): Maybe<List<Stock>> {
        // fromCallable completes empty when the lambda returns null, so a null diskCache or a null
        // cache read falls through to the network.
        return Maybe.fromCallable {
            diskCache?.getExpirable(
                getCacheKey(commKey),
                GenericOf(List::class.java, Stock::class.java)
            )
        }
    }

    private fun getDataFromNetwork(commKey: String): Single<List<Stock>> {
        return mobileService.getStocksInIndex(
            user.guid,
            user.authToken,
            user.appId,
            commKey
        ).map { it.stocks }
            .doOnSuccess {
                // Runs before subscribers receive the list; with diskCache null nothing is stored,
                // so every call goes to the network.
                diskCache?.putExpirable(
                    getCacheKey(commKey),
                    it,
                    GenericOf(List::class.java, Stock::class.java)
                )
            }
    }

    private fun getCacheKey(commKey: String): String {
        return CacheKey.IndexComposite.getCacheKey(commKey)
    }
}
