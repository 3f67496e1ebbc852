/*
 * Loads mystery-broker buy and sell volumes for one stock from the ChipK backend and keeps them in
 * a disk cache for one hour. It fills the hooks of StringArgumentBaseRepository: a service fetch
 * that turns backend rows into RepositoryMysteryBroker values, a cache key built from the string
 * argument, and typed cache reads and writes. Without a DiskCache, writes do nothing and reads
 * give null.
 */
package module.repository.kchart.subchart.mysterybrokervolume

import com.privovio.chipk.internal.User
import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import com.privovio.mobilebackend.chipkservice.getMysteryBrokerVolume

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
internal class MysteryBrokerVolumeRepositoryImpl(
    private val chipKServiceV2: ChipKServiceV2,
    private val diskCache: DiskCache?,
    private val user: User
) : StringArgumentBaseRepository<List<RepositoryMysteryBroker>>(), MysteryBrokerVolumeRepository {
    /**
     * Sends the user's app id, guid and auth token with the stock id, then maps the rows once the
     * Single succeeds; an error from the call passes through map untouched.
     */
    override fun getDataFromService(arg: String): Single<List<RepositoryMysteryBroker>> {
        return chipKServiceV2.getMysteryBrokerVolume(
            user.appId,
            user.guid,
            user.authToken,
            arg

        ).map {
            it.mapNotNull {
                // A row whose date does not convert to a Calendar is dropped. A volume that is not
                // a valid long, such as "abc", becomes null but keeps the row, while "1500" gives
                // 1500L.
                val date = it.date.toDtnoCalendar() ?: return@mapNotNull null
                RepositoryMysteryBroker(
                    date = date,
                    buyVolume = it.buyVolume.toLongOrNull(),
                    sellVolume = it.sellVolume.toLongOrNull()
                )

            }
        }
    }

    /**
     * The key depends only on the argument and the MysteryBrokerVolume entry, not on the user.
     */
    override fun getCacheKey(arg: String): String {
        return CacheKey.MysteryBrokerVolume.getCacheKey(key = arg)
    }

    /**
     * Stores the list with a one-hour lifetime, with ListOf giving the element type; the write is
     * skipped when diskCache is null.
     */
    override fun setCachedData(cacheKey: String, data: List<RepositoryMysteryBroker>) {
        diskCache?.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(RepositoryMysteryBroker::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same ListOf type used by setCachedData, and returns null when diskCache is
     * null.
     */
    override fun getCachedData(cacheKey: String): List<RepositoryMysteryBroker>? {
        return diskCache?.getExpirable<List<RepositoryMysteryBroker>>(
            key = cacheKey,
            type = ListOf(RepositoryMysteryBroker::class.java)
        )
    }
}
