/*
 * Fetches a stock's major-volume records from ChipKServiceV2 with the current user's credentials
 * and converts each one into RepositoryMajorVolumeAndDiff. It also supplies the cache key and
 * disk-cache reads and writes that StringArgumentBaseRepository's overridden hooks require. Each
 * stored list expires one hour after it is written. With a null DiskCache, writes are ignored and
 * every cache read yields null.
 */
package module.repository.kchart.subchart.majorvolumeanddiff

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import com.privovio.mobilebackend.chipkservice.getMajorVolumeAndDiff
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.StringArgumentBaseRepository

class MajorVolumeAndDiffRepositoryImpl(
    private val chipKServiceV2: ChipKServiceV2,
    private val diskCache: DiskCache?,
    private val user: User
) : StringArgumentBaseRepository<List<RepositoryMajorVolumeAndDiff>>(), MajorVolumeAndDiffRepository {

    /**
     * arg is the stock id. The raw count strings become Long through toLongOrNull, so a blank or
     * non-numeric value such as "1,234" yields null rather than failing the Single.
     */
    override fun getDataFromService(arg: String): Single<List<RepositoryMajorVolumeAndDiff>> {
        return chipKServiceV2.getMajorVolumeAndDiff(
            user.appId,
            user.guid,
            user.authToken,
            arg
        ).map {
            val data = mutableListOf<RepositoryMajorVolumeAndDiff>()
            // Entries whose date cannot be parsed are skipped
            it.forEach { majorVolumeAndDiff ->
                majorVolumeAndDiff.date.toDtnoCalendar()?.let { date ->
                    data.add(
                        RepositoryMajorVolumeAndDiff(
                            date = date, majorVolume = majorVolumeAndDiff.majorVolume.toLongOrNull(),
                            volumeDiff = majorVolumeAndDiff.volumeDiff.toLongOrNull()
                        )
                    )
                }
            }
            // The list keeps the service's order, minus any skipped entries. An empty response
            // yields an empty list.
            data
        }
    }

    /**
     * Only the stock id is passed to the key builder, so every request for one stock reads and
     * writes the same entry.
     */
    override fun getCacheKey(arg: String): String {
        return CacheKey.MajorVolumeAndDiff.getCacheKey(arg)
    }

    override fun setCachedData(cacheKey: String, data: List<RepositoryMajorVolumeAndDiff>) {
        diskCache?.putExpirable(
            key = cacheKey,
            type = ListOf(RepositoryMajorVolumeAndDiff::class.java),
            data = data,
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override fun getCachedData(cacheKey: String): List<RepositoryMajorVolumeAndDiff>? {
        return diskCache?.getExpirable(
            cacheKey, ListOf(
                RepositoryMajorVolumeAndDiff::class.java
            )
        )
    }
}
