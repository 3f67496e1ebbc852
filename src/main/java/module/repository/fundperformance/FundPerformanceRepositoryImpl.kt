/*
 * Supplies fund performance figures from a disk cache, or from one remote request that concurrent
 * callers share. The pending request is kept in a field under the instance lock and handed back to
 * later callers. It is cleared once the request succeeds or fails, so the next miss starts a fresh
 * request. Entries with blank identifiers or names are dropped before they are stored.
 */
package module.repository.fundperformance

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getFundPerformance
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class FundPerformanceRepositoryImpl(
  private val mobileService: MobileService,
  private val diskCache: DiskCache?,
  private val user: User
) : FundPerformanceRepository {

  private val cacheKey = CacheKey.FundPerformance.getCacheKey()

  // Shared in-flight request, cleared once it completes
  private var cacheSingle: Single<List<RepositoryFundPerformance>>? = null

  /**
   * Without a disk cache the lookup is skipped, and every call goes to the shared service request.
   */
  override fun getData(): Single<List<RepositoryFundPerformance>> {
    return if (diskCache == null) {
      getDataFromService()
    } else {
      getDataFromCache()
        .switchIfEmpty(
          getDataFromService()
        )
    }
  }

  private fun getDataFromCache(): Maybe<List<RepositoryFundPerformance>> {
    return Maybe.fromCallable {
      diskCache?.getExpirable<List<RepositoryFundPerformance>>(
        cacheKey,
        GenericOf(List::class.java, RepositoryFundPerformance::class.java)
      )
    }
  }

  /**
   * The lock makes the check and the store of cacheSingle one step, so two simultaneous callers
   * get the same Single instead of two requests.
   */
  @Synchronized
  private fun getDataFromService(): Single<List<RepositoryFundPerformance>> {
    cacheSingle?.let {
      return it
    }

    val single = mobileService.getFundPerformance(
      guid = user.guid,
      authToken = user.authToken,
      appId = user.appId
    ).map {
      // Entries with an empty fundId or fundName are dropped, and the order of the rest is kept.
      it.fundPerformances
        .filter { fundPerformance -> fundPerformance.fundId.isNotEmpty() }
        .filter { fundPerformance -> fundPerformance.fundName.isNotEmpty() }
        .map { fundPerformance ->
          RepositoryFundPerformance(
            fundId = fundPerformance.fundId,
            fundName = fundPerformance.fundName,
            performance = fundPerformance.performance
          )
        }
    }.doOnSuccess {
      // No lifetime is passed here, so the default expiry of putExpirable applies.
      diskCache?.putExpirable(
        key = cacheKey,
        data = it,
        type = GenericOf(List::class.java, RepositoryFundPerformance::class.java)
      )
    }.doOnEvent { _, _ ->
      synchronized(this@FundPerformanceRepositoryImpl) {
        // This runs on success or error, after the disk write, and locks the same instance monitor
        // as the method, so clearing cannot interleave with a check.
        cacheSingle = null
      }
    }.cache()
    // cache() runs the upstream once on the first subscribe and replays its result to every
    // subscriber.
    this.cacheSingle = single
    return single
  }

}
