/*
 * Serves richManVolume rows for a stock from the disk cache when it holds enough of them, and
 * otherwise from the mobile service. getData tries getFromCache first. Only on an empty result
 * does it go to getFromServiceOrCachedSource, which shares one pending service call per cache key
 * through cachedSource. Rows parsed by getFromService are written back to the disk cache for later
 * reads.
 */
package module.repository.kchart.subchart.richmanvolume

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getRichManVolume
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class RichManVolumeRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User,
) : RichManVolumeRepository {

    /**
     * Pending service calls keyed by cache key, guarded by synchronizing on the map itself, so
     * concurrent misses for one stock share a single network request.
     */
    private val cachedSource = hashMapOf<String, Single<List<RepositoryRichManVolume>>>()

    override fun getData(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepositoryRichManVolume>> {
        // Single.defer holds off building the service path until the cache Maybe completes empty,
        // so a cache hit makes no service call and adds no map entry.
        return getFromCache(
            stockId,
            fetchCount
        )
            .switchIfEmpty(
                Single.defer {
                    getFromServiceOrCachedSource(
                        stockId,
                        fetchCount
                    )
                }
            )
    }

    private fun getFromServiceOrCachedSource(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepositoryRichManVolume>> {
        val cacheKey = getCacheKey(stockId)
        return synchronized(cachedSource) {
            cachedSource.getOrPut(cacheKey) {
                // The stored chain writes the parsed list to disk on success, and cache() replays
                // that one result or error to every subscriber of the entry.
                getFromService(
                    stockId,
                    fetchCount
                )
                    .doFinally {
                        // Runs once for the shared upstream, after it succeeds or fails, so the
                        // next miss starts a fresh request instead of reusing a finished one.
                        synchronized(cachedSource) {
                            cachedSource.remove(cacheKey)
                        }
                    }
                    .doOnSuccess { list ->
                        diskCache?.putExpirable(
                            key = getCacheKey(stockId),
                            data = list,
                            type = GenericOf(
                                List::class.java,
                                RepositoryRichManVolume::class.java
                            )
                        )
                    }
                    .cache()
            }
        }
    }

    private fun getFromService(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepositoryRichManVolume>> {
        // User credentials are read at call time, not captured when the repository is built.
        return mobileService.getRichManVolume(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            stockId = stockId,
            fetchCount = fetchCount
        ).map { list ->
            list.mapNotNull {
                // Rows whose date doesn't convert are dropped, while an unparseable volume keeps
                // the row with a null value.
                RepositoryRichManVolume(
                    date = it.date.toDtnoCalendar() ?: return@mapNotNull null,
                    richManVolume = it.richManVolume.toLongOrNull()
                )
            }
        }
    }

    private fun getFromCache(
        stockId: String,
        fetchCount: Int
    ): Maybe<List<RepositoryRichManVolume>> {
        // A null from the lambda completes the Maybe empty, which sends getData to the service.
        return Maybe.fromCallable {
            val responseList: List<RepositoryRichManVolume>? = diskCache?.getExpirable(
                key = getCacheKey(stockId),
                type = GenericOf(List::class.java, RepositoryRichManVolume::class.java)
            )
            // For example, 30 cached rows with fetchCount 20 return the first 20, while fetchCount
            // 40, or a null diskCache, counts as a miss.
            if (responseList != null && responseList.size >= fetchCount) {
                responseList.take(fetchCount)
            } else {
                null
            }
        }
    }

    /**
     * The same key serves both the disk cache and cachedSource, and it depends only on stockId.
     */
    private fun getCacheKey(stockId: String): String {
        return CacheKey.RichManVolume.getCacheKey(stockId)
    }
}
