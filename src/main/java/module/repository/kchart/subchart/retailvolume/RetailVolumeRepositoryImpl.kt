/*
 * Loads retail volumes for one stock from the ChipK backend and keeps them in a disk cache for one
 * hour. It fills the hooks of StringArgumentBaseRepository: a service fetch that turns backend
 * rows into RepositoryRetailVolume values, a cache key built from the argument, and typed cache
 * reads and writes. Without a DiskCache, writes do nothing and reads give null.
 */
package module.repository.kchart.subchart.retailvolume

import com.privovio.chipk.internal.User
import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import com.privovio.mobilebackend.chipkservice.getResponseRetailVolume

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.StringArgumentBaseRepository

/**
 * @suppress
 */
internal class RetailVolumeRepositoryImpl(
    private val chipKServiceV2: ChipKServiceV2,
    private val diskCache: DiskCache?,
    private val user: User
) : StringArgumentBaseRepository<List<RepositoryRetailVolume>>(), RetailVolumeRepository {
    /**
     * Passes the user's app id, guid and auth token with the stock id, then maps the rows once the
     * Single succeeds; errors pass through map untouched.
     */
    override fun getDataFromService(arg: String): Single<List<RepositoryRetailVolume>> {
        return chipKServiceV2.getResponseRetailVolume(
            user.appId,
            user.guid,
            user.authToken,
            arg

        ).map {
            it.mapNotNull {
                // A row whose date does not convert is dropped. A non-numeric volume such as "abc"
                // becomes null and keeps the row, while "820" gives 820L.
                val date = it.date.toDtnoCalendar() ?: return@mapNotNull null
                RepositoryRetailVolume(
                    date = date,
                    retailVolume = it.retailVolume.toLongOrNull()
                )

            }
        }
    }

    /**
     * The key depends only on the argument and the RetailVolume entry, not on the user.
     */
    override fun getCacheKey(arg: String): String {
        return CacheKey.RetailVolume.getCacheKey(key = arg)
    }

    /**
     * Stores the list for one hour, with ListOf naming the element type; nothing is written when
     * diskCache is null.
     */
    override fun setCachedData(cacheKey: String, data: List<RepositoryRetailVolume>) {
        diskCache?.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(RepositoryRetailVolume::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Must read with the same ListOf type used on write, and returns null when diskCache is null.
     */
    override fun getCachedData(cacheKey: String): List<RepositoryRetailVolume>? {
        return diskCache?.getExpirable<List<RepositoryRetailVolume>>(
            key = cacheKey,
            type = ListOf(RepositoryRetailVolume::class.java)
        )
    }
}
