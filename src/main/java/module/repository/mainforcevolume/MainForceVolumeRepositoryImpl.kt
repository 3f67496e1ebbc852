/*
 * Serves a stock's main-force volume rows, preferring a disk cache and falling back to the mobile
 * service. getRepoMainForceVolumes reads the cached list with its update flag, then picks one of
 * three paths: return cached rows, refetch a fixed count, or fetch only the recent gap and merge.
 * getFromService turns service responses into RepoMainForceVolume rows. The merge path and the
 * refetch path both write back through saveToDiskCache under the same per-stock key, and that is
 * the key later reads use.
 */
package module.repository.mainforcevolume

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getResponseMainForceVolumes
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.floor
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.SpecificCacheUpdateTimeParam
import module.cache.getSpecificTime
import module.cache.putSpecificTime

class MainForceVolumeRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : MainForceVolumeRepository {

    override fun getRepoMainForceVolumes(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepoMainForceVolume>> = run {
        // When diskCache is null or getSpecificTime gives null, the pair becomes an empty list
        // with the update flag true, so the merge path runs.
        val getFormCache = diskCache?.getSpecificTime(
            getCacheKey(stockId),
            GenericOf(List::class.java, RepoMainForceVolume::class.java)
        ) ?: emptyList<RepoMainForceVolume>() to true

        Single.just(getFormCache)
            .subscribeOn(Schedulers.io())
            .flatMap { (disCacheData, isNeedUpdate) ->
                when {
                    // Cache is current and long enough, so no network call is made and only the
                    // first fetchCount rows are returned.
                    !isNeedUpdate && disCacheData.size >= fetchCount -> {
                        Single.just(disCacheData.take(fetchCount))
                    }
                    // Cache is current but too short: exactly fetchCount rows are refetched, and
                    // that list replaces the cached one under the key.
                    !isNeedUpdate -> {
                        getFromService(stockId, fetchCount)
                            .doOnSuccess {
                                saveToDiskCache(stockId, it)
                            }
                    }
                    else -> {
                        // Days since the first cached row's date, rounded up, so 3.2 days gives 4.
                        // An empty cache uses Int.MAX_VALUE, which the cap below turns into 2000.
                        val freeNoteStartDaysBefore = if (disCacheData.isEmpty()) {
                            Int.MAX_VALUE
                        } else {
                            val minusDays =
                                (Calendar.getInstance().timeInMillis - disCacheData.first().date.timeInMillis).toDouble()
                            ceil(minusDays / TimeUnit.DAYS.toMillis(1)).toInt()
                        }

                        // 扣除期間內的週末天數，並限制在最大快取數量內
                        val countForGetForService =
                            (freeNoteStartDaysBefore - 2 * floor(freeNoteStartDaysBefore / 7.0).toInt())
                                .coerceAtMost(maxCacheSize)

                        // Worked example: 10 days gives 10 - 2*floor(10/7) = 8 rows requested from
                        // the service, and these are merged with all cached rows.
                        mergeDataFromServiceAndCache(
                            stockId = stockId,
                            requireCount = countForGetForService,
                            fetchCount = fetchCount,
                            cacheRepoMainForceVolumes = disCacheData
                        )
                    }
                }
            }
    }

    /**
     * 透過服務 api 取得資料
     * @param stockId 股票 id
     * @param fetchCount 取得數量
     */
    @Suppress("MoveVariableDeclarationIntoWhen")
    internal fun getFromService(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepoMainForceVolume>> = run {
        mobileService.getResponseMainForceVolumes(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            stockId = stockId,
            fetchCount = fetchCount
        ).map { volumes ->
            volumes.mapNotNull {
                // Rows whose date is missing become null and are dropped by mapNotNull. Missing
                // counts default to 0 and missing prices and concentrations to NaN.
                val date = it.date?.toDtnoCalendar()

                when {
                    date != null -> {
                        RepoMainForceVolume(
                            date = date,
                            mainForceBoughtSold = it.mainForceBoughtSold ?: 0,
                            tradingDifference = it.tradingDifference ?: 0,
                            chipConcentrate5Day = it.chipConcentrate5Day ?: Double.NaN,
                            chipConcentrate20Day = it.chipConcentrate20Day ?: Double.NaN,
                            closePrice = it.closePrice ?: Double.NaN
                        )
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }

    internal fun mergeDataFromServiceAndCache(
        stockId: String,
        requireCount: Int,
        fetchCount: Int,
        cacheRepoMainForceVolumes: List<RepoMainForceVolume>
    ): Single<List<RepoMainForceVolume>> = run {
        getFromService(
            stockId = stockId,
            fetchCount = requireCount
        ).map {
            // Service rows come before cached rows in the concatenation, so on a repeated date the
            // fresh service row is kept. Dates match by Calendar equality, which compares the
            // exact time value and the calendar's settings.
            val mergeList = mutableListOf<RepoMainForceVolume>()
            val dateSet = mutableSetOf<Calendar>()

            (it + cacheRepoMainForceVolumes).forEach { mainForceVolume ->
                if (dateSet.add(mainForceVolume.date)) {
                    mergeList.add(mainForceVolume)
                }
            }

            // Sorting newest first and capping at maxCacheSize keeps the first cached row as the
            // latest date, which the day count in getRepoMainForceVolumes relies on.
            mergeList.sortedByDescending {
                it.date
            }.take(maxCacheSize)
        }
            .doOnSuccess {
                // The full merged list of up to 2000 rows is cached, and the caller gets only
                // fetchCount of them after this.
                saveToDiskCache(stockId, it)
            }.map {
                it.take(fetchCount)
            }
    }

    internal fun saveToDiskCache(
        stockId: String,
        repoMainForceVolumes: List<RepoMainForceVolume>
    ) {
        // Does nothing when diskCache is null. The type token matches the one
        // getRepoMainForceVolumes reads with.
        diskCache?.putSpecificTime(
            key = getCacheKey(stockId),
            data = repoMainForceVolumes,
            type = GenericOf(List::class.java, RepoMainForceVolume::class.java),
            specificCacheUpdateTimeParams = setOf(
                SpecificCacheUpdateTimeParam(15, 30),
                SpecificCacheUpdateTimeParam(16, 0),
                SpecificCacheUpdateTimeParam(16, 30),
                SpecificCacheUpdateTimeParam(17, 0),
                SpecificCacheUpdateTimeParam(17, 30)
            )
        )
    }

    private fun getCacheKey(stockId: String) =
        CacheKey.MainForce.getCacheKey(stockId)

    companion object {
        // Caps both the merged cache length and the number of rows requested on a refresh.
        private const val maxCacheSize: Int = 2000
    }
}
