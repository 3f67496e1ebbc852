/*
 * Loads director and supervisor detail lists for one stock and month count, reading an expiring
 * disk cache first and falling back to the mobile service. getData chooses the path, and an empty
 * cache read is what triggers the network call. Concurrent network requests for the same key share
 * one cached Single held in cacheSource until it finishes. Non-empty network results are written
 * back to disk under a key built from the stock id and month.
 */
package module.repository

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getDirectorAndSupervisorDetail
import com.privovio.mobilebackend.mobileService.model.directorandsupervisor.DirectorAndSupervisorDetail

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.concurrent.ConcurrentHashMap

import module.rxAssertNotOnMainThread
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

/**
 * 董監明細底層存取
 *
 */
class DirectorAndSupervisorDetailRepository(
    private val diskCache: DiskCache?,
    private val user: User,
    private val mobileService: MobileService
) {

    /***
     * 過程中有對 key 值存取的動作，因此使用 concurrent hash map 可以保證在多執行緒下取得資料的正確性
     */
    private val cacheSource = ConcurrentHashMap<String, Single<List<DirectorAndSupervisorDetail>>>()

    fun getData(stockId: String, fetchMonth: Int, forceFromNetwork: Boolean = false): Single<List<DirectorAndSupervisorDetail>> {
        return if (forceFromNetwork) {
            // Forcing the network skips only the disk read; it still joins any in-flight request
            // for the same key, looked up at subscription after the main-thread check.
            rxAssertNotOnMainThread().andThen(Single.defer { getDataFromNetwork(stockId, fetchMonth) })
        } else {
            rxAssertNotOnMainThread().andThen(
                getDataFromCache(stockId, fetchMonth).switchIfEmpty(Single.defer {
                    getDataFromNetwork(
                        stockId,
                        fetchMonth
                    )
                })
            )
        }
    }

    private fun getDataFromCache(stockId: String, fetchMonth: Int): Maybe<List<DirectorAndSupervisorDetail>> {
        // A null result, whether from a missing entry, an expired one or a null diskCache, makes
        // the Maybe complete empty.
        return Maybe.fromCallable<List<DirectorAndSupervisorDetail>> {
            diskCache?.getExpirable<List<DirectorAndSupervisorDetail>>(
                key = getDirectorAndSupervisorDetailKey(stockId, fetchMonth),
                type = GenericOf(List::class.java, DirectorAndSupervisorDetail::class.java)
            )
        }
    }

    private fun getDataFromNetwork(stockId: String, fetchMonth: Int): Single<List<DirectorAndSupervisorDetail>> {
        val cacheKey = getDirectorAndSupervisorDetailKey(stockId,fetchMonth)
        // If a request for this key is already stored, callers subscribe to that shared Single
        // instead of starting another.
        return cacheSource[cacheKey]
            ?: mobileService
                .getDirectorAndSupervisorDetail(
                    guid = user.guid,
                    authToken = user.authToken,
                    appId = user.appId,
                    stockId = stockId,
                    fetchMonth = fetchMonth
                ).map { it.details }
                .doOnSuccess {
                    // Empty lists are not written, so a later call queries the service again.
                    if (it.isNotEmpty()) {
                        diskCache?.putExpirable(
                            key = cacheKey,
                            data = it,
                            type = GenericOf(
                                List::class.java,
                                DirectorAndSupervisorDetail::class.java
                            )
                        )
                    }
                }
                .doOnEvent { _, _ ->
                    cacheSource.remove(cacheKey)
                }
                .cache()
                .apply {
                    // Registered before anyone subscribes; doOnEvent removes it on success or
                    // error, so the next call after completion starts a fresh request.
                    cacheSource[cacheKey] = this
                }
    }

    private fun getDirectorAndSupervisorDetailKey(stockId: String, fetchMonth: Int): String {
        // For example, stock "2330" with fetchMonth 3 passes "2330_3" to the cache key builder.
        return CacheKey.DirectorAndSupervisorDetail.getCacheKey("${stockId}_$fetchMonth")
    }
}
