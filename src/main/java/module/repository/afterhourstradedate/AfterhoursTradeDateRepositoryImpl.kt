/*
 * Supplies NoArgumentBaseRepository with the after-hours trade date through four hooks: a service
 * fetch that keeps the latest parsable date, a disk read and a disk write that hold that date as
 * epoch milliseconds, and one fixed cache key.
 */
package module.repository.afterhourstradedate

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getAfterhoursTradeDate
import io.reactivex.Single
import module.TimeUtils
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.NoArgumentBaseRepository
import java.util.Calendar

/**
 * Reads the after-hours trade date (fund id 179, dates as yyyyMMdd) and keeps it in the disk
 * cache as milliseconds.
 */
class AfterhoursTradeDateRepositoryImpl(
    private val diskCache: DiskCache?,
    private val dataService: DataService,
    private val user: User
) : NoArgumentBaseRepository<Calendar>(), AfterhoursTradeDateRepository {

    /**
     * Rows for which TimeUtils.getDtnoTime gives null are dropped. When no row remains, including
     * an empty answer, the Single fails with NoSuchElementException and nothing is cached.
     */
    override fun getDataFromService(): Single<Calendar> =
        dataService.getAfterhoursTradeDate(user.guid, user.authToken, user.appId)
            .map { dates ->
                // The latest parsable date wins, whatever order the rows come in.
                dates.mapNotNull { TimeUtils.getDtnoTime(it.date) }.maxByOrNull { it.timeInMillis }
                    ?: throw NoSuchElementException("no after-hours trade date")
            }

    /**
     * Null when there is no disk cache or getExpirable returns nothing. The boxed Long class is
     * passed so that the stored number reads back as a java.lang.Long.
     */
    override fun getCachedData(cacheKey: String): Calendar? =
        diskCache?.getExpirable<Long>(cacheKey, Long::class.javaObjectType)
            ?.let { TimeUtils.getCalendar(it) }

    override fun setCachedData(cacheKey: String, data: Calendar) {
        // Only the instant is stored, so the Calendar's time zone and fields are rebuilt by
        // TimeUtils.getCalendar on read.
        diskCache?.putExpirable(cacheKey, data.timeInMillis, Long::class.javaObjectType)
    }

    override fun getCacheKey(): String = CacheKey.AfterhoursTradeDate.getCacheKey()
}
