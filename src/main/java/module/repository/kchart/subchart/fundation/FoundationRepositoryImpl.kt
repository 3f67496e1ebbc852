/*
 * Supplies per-stock foundation rows from the expirable disk cache when it holds enough rows, and
 * otherwise from the mobile service. Simultaneous misses for one stock share a single request
 * through a lock-guarded map of in-flight calls, and the finished list is stored on disk before
 * its entry is removed.
 */
package module.repository.kchart.subchart.fundation

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getFoundation
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class FoundationRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : FoundationRepository {

    /**
     * Holds at most one pending service Single per cache key; entries are added and removed only
     * while holding this map's own lock.
     */
    private val cachedSource =
        hashMapOf<String, Single<List<RepositoryFoundation>>>()

    override fun getData(stockId: String, fetchCount: Int): Single<List<RepositoryFoundation>> {
        // The service Single is assembled only after the cache misses, so a cache hit registers
        // no in-flight entry.
        return getFromCache(stockId, fetchCount)
            .switchIfEmpty(Single.defer { getFromServiceOrCachedSource(stockId, fetchCount) })
    }

    private fun getFromServiceOrCachedSource(stockId: String, fetchCount: Int): Single<List<RepositoryFoundation>> {
        val cacheKey = getCacheKey(stockId)
        // Check and insert form one atomic step; without the lock, two misses could each start a
        // request and one map entry would overwrite the other.
        return synchronized(cachedSource){
            val single = cachedSource[cacheKey]
            if(single == null){
                // Because doFinally is upstream of doOnSuccess, the disk write completes before
                // removal, leaving no gap where neither disk nor map has the data; cache()
                // subscribes to the service once and replays its success or error to all
                // subscribers.
                val newSingle = getFromService(stockId, fetchCount)
                    .doFinally {
                        //無論成功或失敗後，都需要移除
                        synchronized(cachedSource){
                            cachedSource.remove(cacheKey)
                        }
                    }.doOnSuccess { list->
                        //存入cache
                        diskCache?.putExpirable(
                            getCacheKey(stockId),
                            list,
                            GenericOf(List::class.java, RepositoryFoundation::class.java)
                        )
                    }
                    .cache()

                // Stored before returning, so callers arriving before completion receive this same
                // Single.
                cachedSource[cacheKey] = newSingle
                newSingle
            }else{
                single
            }
        }
    }

    private fun getFromService(stockId: String, fetchCount: Int): Single<List<RepositoryFoundation>> {
        return mobileService.getFoundation(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            stockId = stockId,
            fetchCount = fetchCount
        ).map { response->
            val items =  response.mapNotNull {model->
                val calendar = model.date.toDtnoCalendar() ?: return@mapNotNull null
                // Percentage fields parse as Double and the others as Long; a field becomes null
                // when its string will not parse and the row is kept, while a bad date drops the
                // row.
                RepositoryFoundation(
                    date = calendar,
                    foreignShare = model.foreignShare.toLongOrNull(),
                    foreignSharePercentage = model.foreignSharePercentage.toDoubleOrNull(),
                    foreignInvestorsVolume = model.foreignInvestorsVolume.toLongOrNull(),
                    investmentTrustShare = model.investmentTrustShare.toLongOrNull(),
                    investmentTrustSharePercentage = model.investmentTrustSharePercentage.toDoubleOrNull(),
                    investmentTrustVolume = model.investmentTrustVolume.toLongOrNull(),
                    brokerShare = model.brokerShare.toLongOrNull(),
                    brokerSharePercentage = model.brokerSharePercentage.toDoubleOrNull(),
                    brokerVolume = model.brokerVolume.toLongOrNull(),
                    institutionalInvestorsShare = model.institutionalInvestorsShare.toLongOrNull(),
                    institutionalInvestorsSharePercentage = model.institutionalInvestorsSharePercentage.toDoubleOrNull(),
                    institutionalInvestorsVolume = model.institutionalInvestorsVolume.toLongOrNull()
                )
            }
            items
        }
    }

    private fun getFromCache(stockId: String, fetchCount: Int): Maybe<List<RepositoryFoundation>>{
       // Returning null from fromCallable completes the Maybe empty, which getData turns into a
       // service request.
       return Maybe.fromCallable {
           val cache = diskCache?.getExpirable(
               getCacheKey(stockId),
               GenericOf(List::class.java, RepositoryFoundation::class.java)
           ) as? List<RepositoryFoundation>
           // A partial cache counts as a miss: 20 cached rows with fetchCount 50 go to the
           // service, while 80 cached rows with fetchCount 50 return the first 50. With no
           // diskCache, this always misses.
           if(cache != null && cache.size >= fetchCount){
               cache.take(fetchCount)
           } else {
               null
           }
       }
    }

    private fun getCacheKey(stockId: String): String {
        return CacheKey.Foundation.getCacheKey(stockId)
    }
}
