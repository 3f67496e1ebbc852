/*
 * Serves the user's channel blocklist from a per-user disk cache entry, and loads it from the web
 * service when nothing is cached. Block and unblock call the service and fail with
 * RequestFailedException unless the success flag is true; on success they patch any cached list.
 * Concurrent network loads share one Single held in cacheSingle.
 */
package module.repository.blocklist

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.chipk.internal.RequestFailedException
import com.privovio.chipk.internal.User
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.concurrent.TimeUnit

class ChannelBlockByUserRepositoryImpl(
    private val oceanWeb: OceanWeb,
    private val diskCache: DiskCache?,
    user: User
) : ChannelBlockByUserRepository {
    private val cacheKey = CacheKey.Blacklist.getCacheKey(user.guid)
    private var cacheSingle: Single<List<Long>>? = null

    override fun getBlocklist(): Single<List<Long>> {
        // No disk cache or no stored list gives an empty Maybe, which triggers the network load;
        // any error from either path ends as an empty list.
        return getDataFromCache(cacheKey)
            .switchIfEmpty(Single.defer { getDataFromNetwork(cacheKey) })
            .onErrorReturn { emptyList() }
    }

    override fun blockChannel(channelId: Long): Completable {
        return rxSingle { oceanWeb.putOnBlackList(channelId) }
            .flatMapCompletable {
                // A null flag fails just like false.
                if (it.isSuccess == true) {
                    Completable.complete()
                } else {
                    Completable.error(RequestFailedException())
                }
            }
            .doOnComplete {
                // Patches only an existing cached list, e.g. [3, 5] becomes [3, 5, 7]; with
                // nothing cached, the next getBlocklist reloads from the network.
                getCachedList(cacheKey)?.let { list ->
                    setCachedList(cacheKey, list + channelId)
                }
            }
    }

    override fun unblockChannel(channelId: Long): Completable {
        return rxSingle { oceanWeb.spinOffBlackList(channelId) }
            .flatMapCompletable {
                if (it.isSuccess == true) {
                    Completable.complete()
                } else {
                    Completable.error(RequestFailedException())
                }
            }
            .doOnComplete {
                // Removes only the first matching id, e.g. unblocking 7 turns [3, 7, 5] into [3,
                // 5].
                getCachedList(cacheKey)?.let { list ->
                    setCachedList(cacheKey, list - channelId)
                }
            }
    }

    private fun getDataFromCache(cacheKey: String): Maybe<List<Long>> {
        return Maybe.fromCallable { getCachedList(cacheKey) }
    }

    /**
     * cache() replays one result to all subscribers, and doOnEvent sits above it, so it runs once
     * per request on success or failure; a failed load is therefore retried on the next call. Null
     * channelIds give an empty list, and null entries are dropped.
     */
    private fun getDataFromNetwork(cacheKey: String): Single<List<Long>> {
        // Share one in-flight request; cleared once it finishes
        return cacheSingle ?: rxSingle { oceanWeb.getBlackList() }
            .map { it.channelIds?.filterNotNull().orEmpty() }
            .doOnSuccess {
                setCachedList(cacheKey, it)
            }
            .doOnEvent { _, _ ->
                cacheSingle = null
            }
            .cache()
            .also {
                cacheSingle = it
            }
    }

    private fun getCachedList(cacheKey: String): List<Long>? {
        return diskCache?.getExpirable(
            cacheKey,
            GenericOf(List::class.java, Long::class.java)
        )
    }

    private fun setCachedList(cacheKey: String, blocklist: List<Long>) {
        // Overwrites the whole list under the key with a five-minute expiry.
        diskCache?.putExpirable(
            cacheKey,
            blocklist,
            GenericOf(List::class.java, Long::class.java),
            5,
            TimeUnit.MINUTES
        )
    }
}
