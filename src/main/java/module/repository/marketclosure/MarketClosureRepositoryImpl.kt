/*
 * Answers the market-closed flag from an expiring disk cache first. On a miss it makes a network
 * call and writes the result back for ten minutes. Callers that miss the cache at the same time
 * share one in-flight request through a cached Single. That Single is dropped once it terminates,
 * so the next miss starts a fresh call.
 */
package module.repository.marketclosure

import com.privovio.mobilebackend.mobileService.MobileService
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.concurrent.TimeUnit

/**
 * true 圖示為收盤狀態、false 圖示為開盤狀態
 */
class MarketClosureRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?
) : MarketClosureRepository {

    private companion object {
        /**
         * The key is computed once, on first use, and shared by every instance.
         */
        private val cacheKey by lazy { CacheKey.MarketClosure.getCacheKey() }
        private const val expireTime = 10L
        private val timeUnit = TimeUnit.MINUTES
    }

    /** shared in-flight request, cleared once it terminates */
    @Volatile
    private var cachedSource: Single<Boolean>? = null

    override fun getMarketClose(): Single<Boolean> {
        return getIsMarketCloseFromCache()
                .switchIfEmpty(getIsMarketCloseFromService())
    }

    private fun getIsMarketCloseFromCache(): Maybe<Boolean> {
        // fromCallable completes empty when the callable returns null, which happens when
        // diskCache is null or getExpirable yields null; that empty result triggers the service
        // fallback.
        return Maybe.fromCallable {
             diskCache?.getExpirable(cacheKey, Boolean::class.javaObjectType)
        }
    }

    private fun getIsMarketCloseFromService(): Single<Boolean> {
        // This fast path takes no lock; @Volatile makes a value set by another thread visible
        // here.
        cachedSource?.let {
            return it
        }

        // The field is checked again under the lock, so two callers that both passed the fast path
        // still share one request.
        return synchronized(this) {
            cachedSource ?: mobileService.getIsShowKData()
                    .map { it.isShowKData }
                    .doOnSuccess { isMarketClose ->
                        diskCache?.putExpirable(cacheKey,
                                isMarketClose,
                                Boolean::class.javaObjectType,
                                expireTime,
                                timeUnit)
                    }
                    .doFinally { cachedSource = null }
                    .cache()
                    .also {
                        // cache() replays the single result to later subscribers, and doFinally
                        // clears this field after success or failure, so a failed call is not
                        // replayed forever.
                        cachedSource = it
                    }
        }
    }

}
