/*
 * Supplies the current user's list of blocked channel ids, reading the disk cache first and
 * falling back to a network request that callers share. getBlocklist chains getDataFromCache into
 * getDataFromNetwork. A successful network result is stored for five minutes under a key built
 * from the user's guid. Callers that reach the network while a request is still pending reuse the
 * same cached Single.
 */
package module.repository.blocklist

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.chipk.internal.User
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.concurrent.TimeUnit

class ChannelBlockUserRepositoryImpl(
    private val oceanWeb: OceanWeb,
    private val diskCache: DiskCache?,
    user: User,
) : ChannelBlockUserRepository {

    private val guid = user.guid
    // Shared in-flight network request; cleared once it succeeds or fails
    private var cacheSingle:Single<List<Long>>? = null

    override fun getBlocklist(): Single<List<Long>> {
        // A cache miss completes the Maybe empty and switches to the network path. A miss means
        // getExpirable returned null or there is no disk cache. Any error from either path becomes
        // an empty list.
        return getDataFromCache(guid = guid)
            .switchIfEmpty(getDataFromNetwork(guid = guid))
            .onErrorReturn { listOf() }
    }

    private fun getDataFromCache(guid: String): Maybe<List<Long>> {
        return Maybe.fromCallable {
            val cacheKey = getBlocklistKey(guid)
            diskCache?.getExpirable(
                key = cacheKey,
                type = GenericOf(List::class.java, Long::class.javaObjectType)
            )
        }
    }

    private fun getDataFromNetwork(guid: String): Single<List<Long>> {
        val cacheKey = getBlocklistKey(guid)

        // Reuses the pending request if one exists. Otherwise it builds a new one and stores it in
        // cacheSingle before returning it.
        return cacheSingle ?: rxSingle {
            oceanWeb.getBlockList().getOrThrow()
        }
            .map {
                // A missing channelIds gives an empty list, and null entries are dropped.
                it.channelIds?.filterNotNull() ?: listOf()
            }
            .doOnSuccess { data ->
                diskCache?.putExpirable(
                    key = cacheKey,
                    data = data,
                    type = GenericOf(List::class.java, Long::class.javaObjectType),
                    lastPeriod = 5,
                    timeUnit = TimeUnit.MINUTES
                )
            }
            .doOnEvent { _, _ ->
                cacheSingle = null
            }
            .cache()
            .also {
                cacheSingle = it
            }
    }

    private fun getBlocklistKey(guid: String): String {
        return CacheKey.Blocklist.getCacheKey(guid)
    }
}
