/*
 * Serves brokerage relation lists per stock and trade date, reading first from an optional disk
 * cache and calling the remote data service only when nothing is stored there. getData chains a
 * disk lookup with a deferred network path, and concurrent misses for the same key share one
 * in-flight request held in cachedSource. A successful response is written to disk before its
 * in-flight entry is removed, so later calls are answered from disk. Server rows are filtered and
 * their byte flags turned into booleans before anything is cached.
 */
package module.repository.brokeragerelation

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getBrokerageRelation
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable

class BrokerageRelationRepositoryImpl(
    private val dataService: DataService,
    private val diskCache: DiskCache?,
    private val user: User
) : BrokerageRelationRepository {

    /**
     * In-flight requests by cache key; every read and write is done while synchronized on this map
     * itself.
     */
    private val cachedSource = hashMapOf<String, Single<List<RepositoryBrokerageRelation>>>()

    @Throws(UnauthorizedException::class)
    override fun getData(
        stockId: String,
        tradeDate: String
    ): Single<List<RepositoryBrokerageRelation>> {
        return getDataFromCache(stockId, tradeDate)
            .switchIfEmpty(Single.defer {
                getDataFromCachedSourceOrService(
                    stockId,
                    tradeDate
                )
            })
    }

    /**
     * 允許發出多個concurrent單一api呼叫，並共用回傳結果
     */
    @Throws(UnauthorizedException::class)
    private fun getDataFromCachedSourceOrService(
        stockId: String,
        tradeDate: String
    ): Single<List<RepositoryBrokerageRelation>> {
        val cacheKey = getCacheKey(stockId, tradeDate)
        // Lookup and insert share one lock so two callers missing the same key cannot both start a
        // service request.
        synchronized(cachedSource) {
            var result = cachedSource[cacheKey]
            if (result == null) {
                result = getDataFromService(stockId, tradeDate)
                    .doFinally {
                        // doFinally runs after the success signal has passed downstream, so the
                        // disk write below finishes before the entry is dropped; on error it also
                        // clears the entry, letting the next call retry.
                        synchronized(cachedSource) {
                            cachedSource.remove(cacheKey)
                        }
                    }
                    .doOnSuccess { responseData ->
                        setCachedData(cacheKey, responseData)
                    }
                    .cache()
                // cache() lets every subscriber share a single upstream subscription and replay
                // its result.
                cachedSource[cacheKey] = result
            }
            return result!!
        }
    }

    private fun getDataFromCache(
        stockId: String,
        tradeDate: String
    ): Maybe<List<RepositoryBrokerageRelation>> {
        val cacheKey = getCacheKey(stockId, tradeDate)
        // A null from getCachedData, including when diskCache is null, makes this Maybe complete
        // empty, which triggers the service path.
        return Maybe.fromCallable { getCachedData(cacheKey) }
    }

    @Throws(UnauthorizedException::class)
    private fun getDataFromService(
        stockId: String,
        tradeDate: String
    ): Single<List<RepositoryBrokerageRelation>> {
        // Each flag byte becomes true unless it equals FALSE_BYTE, so 1 and -1 both give true.
        return dataService.getBrokerageRelation(
            user.guid,
            user.authToken,
            user.appId,
            stockId,
            tradeDate
        )
            .map { response ->
                response.filter {
                    // Rows with an empty brokerageId are dropped before mapping.
                    it.brokerageId.isNotEmpty()
                }
                    .map { serverBrokerageRelation ->
                        RepositoryBrokerageRelation(
                            brokerageId = serverBrokerageRelation.brokerageId,
                            brokerageName = serverBrokerageRelation.brokerageName,
                            stockpile = serverBrokerageRelation.stockpile != FALSE_BYTE,
                            selling = serverBrokerageRelation.selling != FALSE_BYTE,
                            related = serverBrokerageRelation.related != FALSE_BYTE,
                            geography = serverBrokerageRelation.geography != FALSE_BYTE,
                            winner = serverBrokerageRelation.winner != FALSE_BYTE,
                            loser = serverBrokerageRelation.loser != FALSE_BYTE,
                            intraday = serverBrokerageRelation.intraday != FALSE_BYTE,
                            bedAndBreakfast = serverBrokerageRelation.bedAndBreakfast != FALSE_BYTE,
                            shortTerm = serverBrokerageRelation.shortTerm != FALSE_BYTE,
                            bandTrade = serverBrokerageRelation.bandTrade != FALSE_BYTE,
                            warrantBedAndBreakfast = serverBrokerageRelation.warrantBedAndBreakfast != FALSE_BYTE,
                            warrantBandTrade = serverBrokerageRelation.warrantBandTrade != FALSE_BYTE
                        )
                    }
            }
    }

    /**
     * The key text joins stockId and tradeDate with an underscore, e.g. "A" and "B" give "A_B", so
     * each pair caches separately.
     */
    private fun getCacheKey(
        stockId: String,
        tradeDate: String
    ) =
        CacheKey.BrokerageTradeStatistic.getCacheKey("${stockId}_$tradeDate")

    private fun setCachedData(
        cacheKey: String,
        data: List<RepositoryBrokerageRelation>
    ) {
        // Nothing is stored when there is no disk cache.
        diskCache?.putExpirable(
            cacheKey,
            data,
            ListOf(RepositoryBrokerageRelation::class.java)
        )
    }

    private fun getCachedData(cacheKey: String): List<RepositoryBrokerageRelation>? {
        return diskCache?.getExpirable(
            cacheKey,
            ListOf(RepositoryBrokerageRelation::class.java)
        )
    }

    companion object {
        private const val FALSE_BYTE: Byte = 0
    }
}
