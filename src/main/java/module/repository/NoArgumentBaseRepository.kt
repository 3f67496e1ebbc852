/*
 * Base for repositories with a single parameterless data set: getData reads the subclass cache
 * and, when it has nothing, calls the service through one shared Single. Successful results are
 * stored through setCachedData, and doFinally clears the shared source. Subclasses supply the four
 * abstract hooks.
 */
package module.repository

import io.reactivex.Maybe
import io.reactivex.Single

abstract class NoArgumentBaseRepository<T> {

    private var cachedSource: Single<T>? = null
    private val cacheLock = Any()

    fun getData(): Single<T> {
        // The fallback is built when getData is called, not at subscription, so the shared source
        // is created or reused even when the cache hits.
        return getDataFromCache().switchIfEmpty(getDataFromCachedSourceOrService())
    }

    private fun getDataFromCachedSourceOrService(): Single<T> {
        // The lock keeps two callers from each creating a service request.
        return synchronized(cacheLock) {
            cachedSource ?: getDataFromService()
                .doFinally {
                    synchronized(cacheLock) {
                        cachedSource = null
                    }
                }
                .doOnSuccess {
                    val cacheKey = getCacheKey()
                    setCachedData(cacheKey, it)
                }
                .cache()
                .apply {
                    cachedSource = this
                }
        }
    }

    private fun getDataFromCache(): Maybe<T> {
        return Maybe.fromCallable {
            val cacheKey = getCacheKey()
            getCachedData(cacheKey)
        }
    }

    protected abstract fun getDataFromService(): Single<T>

    /**
     * Returning null means no cached value, which sends getData to the service.
     */
    protected abstract fun getCachedData(cacheKey: String): T?

    protected abstract fun setCachedData(cacheKey: String, data: T)

    protected abstract fun getCacheKey(): String
}
