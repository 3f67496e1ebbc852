/*
 * Serves brokerage trade statistics from an optional disk cache first, and falls back to a service
 * request for the stock, date and period key. getData tries the disk through a Maybe that is empty
 * when nothing is stored. Only then does the deferred fallback run. Callers with the same key
 * share one replaying Single held in cachedSource. A successful response is written to disk before
 * that shared entry is removed.
 */
package module.repository.brokeragetradestatistic

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getBrokerageTradeStatistic
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable

private const val CACHE_KEY_SEPARATOR = "_"

class BrokerageTradeStatisticRepositoryImpl(
        private val dataService: DataService,
        private val diskCache: DiskCache?,
        private val user: User
) : BrokerageTradeStatisticRepository {

    /**
     * Holds the replaying Single of each request still in flight, by cache key; it is read and
     * changed only under its own lock, since a HashMap is not thread-safe.
     */
    private val cachedSource = hashMapOf<String, Single<List<RepositoryBrokerageTradeStatistic>>>()

    @Throws(UnauthorizedException::class)
    override fun getData(
            stockId: String,
            tradeDate: String,
            period: Int
    ): Single<List<RepositoryBrokerageTradeStatistic>> {
        // The service Single is built and subscribed only when the disk cache yields nothing.
        return getDataFromCache(stockId, tradeDate, period)
                .switchIfEmpty(Single.defer { getDataFromCachedSourceOrService(stockId, tradeDate, period) })
    }

    /**
     * Shares one in-flight service request per cache key; the shared source is dropped once it finishes.
     */
    @Throws(UnauthorizedException::class)
    private fun getDataFromCachedSourceOrService(
            stockId: String,
            tradeDate: String,
            period: Int
    ): Single<List<RepositoryBrokerageTradeStatistic>> {

        val cacheKey = getCacheKey(stockId, tradeDate, period)

        // Lookup and insert share one lock, so two callers with the same key cannot both start a
        // request. The Single is only assembled here, not subscribed, so no network work runs
        // under the lock.
        synchronized(cachedSource) {
            return cachedSource[cacheKey] ?: getDataFromService(
                    stockId, tradeDate, period
            ).doFinally {
                // doFinally runs after the success has passed through doOnSuccess below, so the
                // disk write comes before removal. On error or disposal the entry is also dropped,
                // and the next call retries.
                synchronized(cachedSource) {
                    cachedSource.remove(cacheKey)
                }
            }.doOnSuccess { tickInfoList ->
                setCachedData(cacheKey, tickInfoList)
            }.cache().also {
                // cache() subscribes upstream once, on first subscription, and replays the result
                // or error to every subscriber.
                cachedSource[cacheKey] = it
            }
        }
    }

    private fun getDataFromCache(
            stockId: String, tradeDate: String, period: Int
    ): Maybe<List<RepositoryBrokerageTradeStatistic>> {
        val cacheKey = getCacheKey(stockId, tradeDate, period)
        // A null from getCachedData, including when diskCache is null, completes the Maybe empty
        // and triggers the service fallback.
        return Maybe.fromCallable {
            getCachedData(cacheKey)
        }
    }

    @Throws(UnauthorizedException::class)
    private fun getDataFromService(
            stockId: String,
            tradeDate: String,
            period: Int
    ): Single<List<RepositoryBrokerageTradeStatistic>> {

        return dataService.getBrokerageTradeStatistic(
                user.guid, user.authToken, user.appId, stockId, tradeDate, period
        ).map { tickResponseList ->
            tickResponseList.map { tickResponse ->
                tickResponse.let {
                    RepositoryBrokerageTradeStatistic(
                            it.brokerageId,
                            it.brokerageName,
                            it.boughtThousandShare,
                            it.boughtThousandTransactionAmount,
                            it.soldThousandShare,
                            it.soldThousandTransactionAmount
                    )
                }
            }
        }
    }

    private fun getCacheKey(
            stockId: String, tradeDate: String, period: Int
    ): String {
        // For example, stockId A1, tradeDate T and period 5 give A1_T_5.
        return CacheKey.BrokerageTradeStatistic.getCacheKey(
                "${stockId}${CACHE_KEY_SEPARATOR}${tradeDate}${CACHE_KEY_SEPARATOR}$period"
        )
    }

    private fun setCachedData(cacheKey: String, data: List<RepositoryBrokerageTradeStatistic>) {
        // With no disk cache nothing is stored, so every later call goes back to the service.
        diskCache?.apply {
            putExpirable(
                    cacheKey, data, ListOf(RepositoryBrokerageTradeStatistic::class.java)
            )
        }
    }

    private fun getCachedData(
            cacheKey: String
    ): List<RepositoryBrokerageTradeStatistic>? {
        return diskCache?.run {
            getExpirable<List<RepositoryBrokerageTradeStatistic>>(
                    cacheKey, ListOf(RepositoryBrokerageTradeStatistic::class.java)
            )
        }
    }
}
