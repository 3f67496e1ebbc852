/*
 * Serves mystery-broker rows from an expirable disk cache first and falls back to the mobile
 * service when the cache yields nothing. Service rows with any empty id or name are dropped, then
 * mapped and written back to the cache on success. The cache holds the unfiltered list, and
 * BrokerType filtering runs after each read.
 */
package module.repository.mysterybroker

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getAllMysteryBroker
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class MysteryBrokerRepositoryImpl(
    private val mobileService: MobileService,
    private val user: User,
    private val diskCache: DiskCache?
) : MysteryBrokerRepository {

    private companion object {
        /**
         * Resolved once on first use and shared by all instances, so reads and writes use the same
         * key.
         */
        private val cacheKey by lazy {
            CacheKey.MysteryBroker.getCacheKey()
        }
    }

    override fun getData(type: BrokerType): Single<List<RepositoryMysteryBroker>> {
        return getDataFromCache()
            .switchIfEmpty(getDataFromService())
            .run {
                when (type) {
                    BrokerType.All -> this
                    // NetBuy keeps rows with overTrade above zero, and NetSell keeps rows below
                    // zero. A row with overTrade 0.0 shows only under All. For example, 150.0
                    // passes NetBuy and -20.0 passes NetSell.
                    BrokerType.NetBuy ->
                        map { brokerList ->
                            brokerList.filter { it.overTrade > 0 }
                        }
                    BrokerType.NetSell ->
                        map { brokerList ->
                            brokerList.filter { it.overTrade < 0 }
                        }
                }
            }
    }

    private fun getDataFromCache(): Maybe<List<RepositoryMysteryBroker>> {
        return Maybe
            .fromCallable {
                // When diskCache is null or the lookup returns null, the Maybe completes empty,
                // and switchIfEmpty then runs the service call.
                diskCache?.let {
                    it.getExpirable<List<RepositoryMysteryBroker>>(
                        key = cacheKey,
                        type = GenericOf(List::class.java, RepositoryMysteryBroker::class.java)
                    )
                }
            }
    }

    private fun getDataFromService(): Single<List<RepositoryMysteryBroker>> {
        return mobileService.getAllMysteryBroker(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId
        ).map { brokerList ->
            brokerList.filter {
                // Rows failing any of these checks never reach the cache or callers.
                it.stockId.isNotEmpty() &&
                        it.stockName.isNotEmpty() &&
                        it.brokerName.isNotEmpty() &&
                        it.brokerId.isNotEmpty()
            }.map {
                RepositoryMysteryBroker(
                    stockId = it.stockId,
                    stockName = it.stockName,
                    brokerName = it.brokerName,
                    brokerId = it.brokerId,
                    price = it.price,
                    overTrade = it.overTrade,
                    isNewOnChart = it.isNewOnChart
                )
            }
        }
            .doOnSuccess { newStuffData ->
                diskCache?.putExpirable(
                    key = cacheKey,
                    data = newStuffData,
                    type = GenericOf(List::class.java, RepositoryMysteryBroker::class.java)
                )
            }
    }
}
