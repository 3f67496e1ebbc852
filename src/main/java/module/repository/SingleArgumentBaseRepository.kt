/*
 * Generic base for repositories whose data depends on one argument. getData reads the subclass
 * cache for the argument's key and, only on a miss, builds or reuses a shared service Single for
 * that key. In-flight requests live in cachedSource, guarded by synchronizing on the map itself,
 * and each entry is removed when its request ends. Successful results are stored through
 * setCachedData.
 */
package module.repository

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.HashMap

abstract class SingleArgumentBaseRepository<Param, Response> {

    /**
     * Maps cache key to in-flight request; every access locks on this map.
     */
    internal val cachedSource = HashMap<String, Single<Response>>()

    fun getData(arg: Param): Single<Response> {
        // Deferred, so the shared source is looked up only when the cache read is empty.
        return getDataFromCache(arg).switchIfEmpty(Single.defer { getDataFromCachedSourceOrService(arg) })
    }

    private fun getDataFromCachedSourceOrService(arg: Param): Single<Response> {
        return synchronized(cachedSource) {
            val cacheKey = getCacheKey(arg)
            cachedSource[cacheKey]
                ?: getDataFromService(arg)
                .doFinally {
                    synchronized(cachedSource) {
                        // doFinally runs after success, error or disposal, so a failed request is
                        // not reused.
                        cachedSource.remove(cacheKey)
                    }
                }
                .doOnSuccess {
                    setCachedData(cacheKey, it)
                }
                .cache()
                .apply {
                    // Stored inside the lock, so a second caller with the same key gets this
                    // Single.
                    cachedSource[cacheKey] = this
                }
        }
    }

    private fun getDataFromCache(arg: Param): Maybe<Response> {
        return Maybe.fromCallable {
            val cacheKey = getCacheKey(arg)
            getCachedData(cacheKey)
        }
    }

    protected abstract fun getDataFromService(arg: Param): Single<Response>

    protected abstract fun getCachedData(cacheKey: String): Response?

    protected abstract fun setCachedData(cacheKey: String, data: Response)

    protected abstract fun getCacheKey(arg: Param): String
}
