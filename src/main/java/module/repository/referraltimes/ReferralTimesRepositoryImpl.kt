/*
 * Returns a count for an event by checking the disk cache first and calling the referral reward
 * service only on a miss. When several callers miss on the same key at once, they share one
 * in-flight request through the cachedSource map, which is guarded by its own lock. A successful
 * result is written to disk with a one-minute expiry. The shared request is removed from the map
 * when it ends.
 */
package module.repository.referraltimes

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.activityservice.referralreward.ReferralRewardService
import com.privovio.mobilebackend.activityservice.referralreward.model.referratimes.RequestReferralTimes
import io.reactivex.Maybe
import io.reactivex.Single
import module.SharedPreferencesManager
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.concurrent.TimeUnit

/**
 * 取得已成功友邦數量
 */
class ReferralTimesRepositoryImpl(
    private val diskCache: DiskCache?,
    private val referralRewardService: ReferralRewardService,
    private val user: User,
    private val sharedPreferencesManager: SharedPreferencesManager
) : ReferralTimesRepository {

    /**
     * Maps a cache key to its in-flight request, and an entry exists only while that request is
     * running.
     */
    private val cachedSource = hashMapOf<String, Single<Int>>()

    override fun getData(eventId: Int): Single<Int> {
        // Single.defer delays the map lookup and the network call until the disk lookup completes
        // empty.
        return getFromCache(eventId)
            .switchIfEmpty(Single.defer { getFromServiceOrCachedSource(eventId) })
    }

    /**
     * 從 Disk 取得資料
     */
    private fun getFromCache(eventId: Int): Maybe<Int> {
        // A null from the disk cache, or a missing diskCache, makes the Maybe complete empty
        // instead of emitting a value.
        return Maybe.fromCallable {
            diskCache?.getExpirable<Int>(
                key = getCacheKey(eventId),
                type = Int::class.javaObjectType
            )
        }
    }

    /**
     * 從 Service or Cached 取得資料
     */
    private fun getFromServiceOrCachedSource(eventId: Int): Single<Int> {
        val cacheKey = getCacheKey(eventId)
        synchronized(cachedSource) {
            var source = cachedSource[cacheKey]
            return if (source != null) {
                source
            } else {
                // With cache(), every subscriber gets the same single result, so a second caller
                // during the request reuses it without a new network call.
                source = getFromService(eventId)
                    .doOnSuccess { diskCache?.putExpirable(cacheKey, it, Int::class.javaObjectType, 1, TimeUnit.MINUTES) }
                    .doFinally { synchronized(cachedSource) { cachedSource.remove(cacheKey) } }
                    .cache()
                cachedSource[cacheKey] = source
                source
            }
        }
    }

    /**
     * 從 Service 取得資料
     */
    private fun getFromService(eventId: Int): Single<Int> {
        return referralRewardService.getReferralTimes(
            RequestReferralTimes(
                user.appId,
                user.guid,
                eventId
            ), user.authToken
        ).map { it.referralTimes }
    }

    /**
     * Disk Cache key
     */
    private fun getCacheKey(eventId: Int): String {
        // Including the member PK in the key keeps counts from different members apart for the
        // same event.
        return CacheKey.ReferralTimes.getCacheKey("${sharedPreferencesManager.getMemberPK()}_$eventId")
    }
}
