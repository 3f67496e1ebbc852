/*
 * Serves a broker's net-bought or net-sold stock list, first from an expiring disk cache and
 * otherwise from the data service for the afterhours trade date. getData tries the disk cache and,
 * only when that yields nothing, goes through getFromServiceOrCachedSource, which shares one
 * in-flight request per cache key among concurrent callers via cachedSource. The service response
 * is filtered by rank sign and mapped to absolute values. It is written to disk on success, and
 * the in-flight entry is dropped when the request ends.
 */
package module.repository.brokertradestock

import com.privovio.chipk.extension.toLongOrZero
import com.privovio.chipk.extension.toyyyyMMdd
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getBrokerTradeStock
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.afterhourstradedate.AfterhoursTradeDateRepository
import kotlin.math.abs

/**
 * Provide of data for [BrokerTradeStockRepository].
 *
 * @param diskCache Disk cache, if it's null will not cached data.
 * @param dataService Data service.
 * @param user For api called header.
 * @param afterhoursTradeDateRepository afterhours trade date repository.
 */
class BrokerTradeStockRepositoryImpl(private val diskCache: DiskCache?,
                                      private val dataService: DataService,
                                      private val user: User,
                                      private val afterhoursTradeDateRepository: AfterhoursTradeDateRepository) : BrokerTradeStockRepository {

    /**
     * In-flight, replaying requests keyed by cache key; guarded by its own monitor because entries
     * are removed from whatever thread ends the request.
     */
    private val cachedSource = hashMapOf<String, Single<List<RepositoryBrokerTradeStock>>>()

    override fun getData(brokerId: String, tradeType: RepositoryBrokerTradeStockType): Single<List<RepositoryBrokerTradeStock>> {
        // Single.defer keeps the in-flight lookup and any new request from starting until the
        // disk-cache Maybe has completed empty.
        return getFromCache(brokerId, tradeType)
                .switchIfEmpty(Single.defer { getFromServiceOrCachedSource(brokerId, tradeType) })
    }

    private fun getFromServiceOrCachedSource(brokerId: String, tradeType: RepositoryBrokerTradeStockType)
            : Single<List<RepositoryBrokerTradeStock>> {
        val cacheKey = getCacheKey(brokerId, tradeType)
        // Lookup and insert run under one lock so two callers missing the same key cannot both
        // start a request.
        synchronized(cachedSource) {
            return cachedSource[cacheKey]
                    ?: getFromService(brokerId, tradeType)
                            .doFinally {
                                // Removing the entry once the request terminates lets a later miss
                                // fetch fresh data instead of replaying an old result or error.
                                synchronized(cachedSource) {
                                    cachedSource.remove(cacheKey)
                                }
                            }
                            .doOnSuccess {
                                diskCache?.putExpirable(
                                        key = cacheKey,
                                        data = it,
                                        type = ListOf(RepositoryBrokerTradeStock::class.java)
                                )
                            }
                            .cache()
                            .apply {
                                // The cached Single is stored before it is returned so later
                                // callers reuse it; cache() makes every subscriber share one
                                // upstream call.
                                cachedSource[cacheKey] = this
                            }
        }
    }

    /**
     * Fetches for the afterhours trade date formatted as yyyyMMdd; net share and volume are
     * absolute differences, so bought 1500 and sold 2000 give 500.
     */
    private fun getFromService(brokerId: String, tradeType: RepositoryBrokerTradeStockType) =
            afterhoursTradeDateRepository.getData()
                    .flatMap { tradeDate ->
                        dataService.getBrokerTradeStock(
                                authToken = user.authToken,
                                guid = user.guid,
                                appId = user.appId,
                                brokerId = brokerId,
                                tradeDate = tradeDate.timeInMillis.toyyyyMMdd()
                        ).map {
                            // Drops items whose rank is unparsable or zero, then keeps positive
                            // ranks for BOUGHT and negative ones for SOLD; e.g. rank "-3" survives
                            // only for SOLD and becomes 3 below.
                            it.filter { item ->
                                        val rank = item.rank.toIntOrNull()
                                        return@filter rank != null && rank != 0 && when (tradeType) {
                                            RepositoryBrokerTradeStockType.BOUGHT -> rank > 0
                                            RepositoryBrokerTradeStockType.SOLD -> rank < 0
                                        }
                                    }
                                    .map { item ->
                                        RepositoryBrokerTradeStock(
                                                stockId = item.stockId,
                                                stockName = item.stockName,
                                                rank = abs(item.rank.toInt()),
                                                tradeShare = abs(item.boughtShare.toLongOrZero() - item.soldShared.toLongOrZero()),
                                                tradeVolumeForThousand = abs(item.boughtVolumeForThousand.toLongOrZero() - item.soldVolumeForThousand.toLongOrZero())
                                        )
                                    }
                        }
                    }


    private fun getFromCache(brokerId: String, tradeType: RepositoryBrokerTradeStockType)
            : Maybe<List<RepositoryBrokerTradeStock>> {
        // A null from the callable, including when diskCache is null, completes the Maybe empty
        // and so triggers the service path.
        return Maybe.fromCallable {
            diskCache?.getExpirable<List<RepositoryBrokerTradeStock>>(
                    key = getCacheKey(brokerId, tradeType),
                    type = ListOf(RepositoryBrokerTradeStock::class.java)
            )
        }
    }

    private fun getCacheKey(brokerId: String, tradeType: RepositoryBrokerTradeStockType): String {
        // The key joins broker id and type tag, e.g. "1020" with BOUGHT gives "1020bt" before
        // CacheKey formats it.
        return CacheKey.BrokerTradeStock.getCacheKey(brokerId + tradeType.tag)
    }
}
