/*
 * Serves day, week and original-day cost rows for a stock from a disk cache, and falls back to the
 * mobile service when the cache is stale or too short. getData reads the cached list and its
 * outdated flag on the io scheduler. A fresh cache with enough rows is trimmed and returned.
 * Otherwise the server is asked either for fetchCount rows or for an estimated count of missed
 * weekdays. Every server request goes through getFromServiceOrCachedSource, so concurrent callers
 * with the same key share one in-flight Single. Results are written back through saveToDiskCache;
 * merged lists are capped at maxCacheSize rows.
 */
package module.repository.kchart.cost

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getResponseDayCosts
import com.privovio.mobilebackend.mobileService.getResponseOriginalDayCosts
import com.privovio.mobilebackend.mobileService.getResponseWeekCosts
import com.privovio.mobilebackend.mobileService.model.kchart.cost.ResponseCostDatum
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlin.math.ceil
import kotlin.math.floor
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.SpecificCacheUpdateTimeParam
import module.cache.getSpecificTime
import module.cache.putSpecificTime

class CostDataRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : CostDataRepository {

    /**
     * Keyed by disk cache key and row count; every access is guarded by synchronizing on this map.
     */
    private val cachedSource: HashMap<String, Single<List<RepositoryCostDatum>>> = HashMap()

    override fun getData(stockId: String, fetchCount: Int, costDataType: RepositoryCostDataType): Single<List<RepositoryCostDatum>> {
        // 1. 查詢本機檔案
        return Single.fromCallable {
            // When diskCache is null or getSpecificTime returns null, an empty list flagged as
            // outdated is used, which leads to the full-load path below.
            diskCache?.getSpecificTime(
                getCacheKey(stockId, costDataType),
                GenericOf(List::class.java, RepositoryCostDatum::class.java)
            ) ?: Pair(emptyList<RepositoryCostDatum>(), true)
        }.subscribeOn(Schedulers.io())
            .flatMap { (cacheRepoDayCosts, isCacheOutdated) ->
                when {
                    // 2. 本機檔案存在且為最新時
                    !isCacheOutdated -> {

                        // A fresh cache with at least fetchCount rows is answered from disk alone;
                        // take keeps the first fetchCount rows in their cached order.
                        if (cacheRepoDayCosts.size >= fetchCount) {
                            return@flatMap Single.just(cacheRepoDayCosts.take(fetchCount))
                        } else {
                            // A fresh but too-short cache asks the server for exactly fetchCount
                            // rows and stores that response as is, replacing the disk entry
                            // without merging the old rows.
                            getFromServiceOrCachedSource(stockId, fetchCount, costDataType).doOnSuccess {
                                saveToDiskCache(stockId, costDataType, it)
                            }
                        }

                    }
                    // 3. 本機檔案不存在或舊
                    else -> {
                        //需要往前推的天數
                        val differenceDays = if (cacheRepoDayCosts.size < fetchCount) {
                            // With no cache, or fewer cached rows than fetchCount, the gap is
                            // unbounded; it is later clamped to maxCacheSize, so the load asks the
                            // server for 2000 entries.
                            Int.MAX_VALUE
                        } else {
                            // The gap is measured from the first cached row and rounded up. For
                            // example, a first row dated 3.2 days ago gives 4.
                            val today = Calendar.getInstance()
                            ceil(((today.timeInMillis - cacheRepoDayCosts.first().date.timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble())).toInt()
                        }
                        //不會拿到六日
                        val fetchCountWithoutHoliday = differenceDays - floor(differenceDays / 7.0).toInt() * 2
                        // Two days are subtracted per full week. For example, a gap of 10 gives 10
                        // - 1*2 = 8, and a gap of 0 asks for 0 rows. Int.MAX_VALUE stays large and
                        // positive, so coerceAtMost caps it at 2000.
                        mergeDataFromServiceAndCache(
                            stockId,
                            costDataType,
                            fetchCountWithoutHoliday.coerceAtMost(maxCacheSize),
                            fetchCount,
                            cacheRepoDayCosts
                        )
                    }
                }
            }
    }

    //從server取得資料，相同的costDataType與fetchCount重複call只會呼叫第一個的api
    internal fun getFromServiceOrCachedSource(stockId: String, fetchCount: Int, costDataType: RepositoryCostDataType): Single<List<RepositoryCostDatum>> {
        // The key includes fetchCount, so requests for different row counts are never shared.
        val cacheKey = getCacheKey(stockId, costDataType) + "#" + fetchCount
        synchronized(cachedSource) {
            // Concurrent callers for the same stock, type and row count share one in-flight
            // request; the shared Single is replayed by cache() to every subscriber.
            val cachedSource = cachedSource[cacheKey]
            if (cachedSource == null) {
                // cache() makes all subscribers share one upstream subscription, and the request
                // starts with the first subscriber. doFinally sits upstream of cache(), so it runs
                // once when that request succeeds or fails and drops the entry; a later call then
                // starts a fresh request instead of replaying an old result.
                val newCachedSource = getFromService(stockId, fetchCount, costDataType)
                    .doFinally {
                        // The local val shadows the field, so the field is reached through this.
                        synchronized(this.cachedSource) {
                            this.cachedSource.remove(cacheKey)
                        }
                    }.cache()
                this.cachedSource[cacheKey] = newCachedSource
                return newCachedSource
            }
            return cachedSource
        }
    }

    //從server取得資料
    private fun getFromService(stockId: String, fetchCount: Int, costDataType: RepositoryCostDataType): Single<List<RepositoryCostDatum>> {
        return when (costDataType) {
            // Each call passes the user's guid, authToken and appId along with fetchCount as the
            // requested row count.
            RepositoryCostDataType.DAY -> mobileService.getResponseDayCosts(user.guid, user.authToken, user.appId, stockId, fetchCount)
            RepositoryCostDataType.WEEK -> mobileService.getResponseWeekCosts(user.guid, user.authToken, user.appId, stockId, fetchCount)
            RepositoryCostDataType.ORIGINAL_DAY -> mobileService.getResponseOriginalDayCosts(user.guid, user.authToken, user.appId, stockId, fetchCount)
        }.map { responseDayCosts: List<ResponseCostDatum> ->
            responseDayCosts.mapNotNull {
                if (it.date == null) {
                    return@mapNotNull null
                }
                val dtnoTime = it.date!!.toDtnoCalendar() ?: return@mapNotNull null
                return@mapNotNull RepositoryCostDatum(
                    date = dtnoTime,
                    mainForce = it.mainForce?.toDoubleOrNull(),
                    foreignInvestors = it.foreignInvestors?.toDoubleOrNull(),
                    investmentTrust = it.investmentTrust?.toDoubleOrNull(),
                    financing = it.financing?.toDoubleOrNull(),
                    bollingerBandTop = it.bollingerBandTop?.toDoubleOrNull(),
                    bollingerBandAverage = it.bollingerBandAverage?.toDoubleOrNull(),
                    bollingerBandBottom = it.bollingerBandBottom?.toDoubleOrNull()
                )
            }
        }
    }

    //合併cache資料，保持資料的時間連續性
    internal fun mergeDataFromServiceAndCache(
        stockId: String,
        costDataType: RepositoryCostDataType,
        requireCount: Int,
        fetchCount: Int,
        cacheRepoDayCosts: List<RepositoryCostDatum>
    ): Single<List<RepositoryCostDatum>> {
        return getFromServiceOrCachedSource(stockId, requireCount, costDataType)
            .map {
                // Server rows come first, so on a date collision distinctBy keeps the server row.
                // The result is then sorted newest first and capped at maxCacheSize.
                it.plus(cacheRepoDayCosts).distinctBy { it.date }.sortedByDescending { it.date }.take(maxCacheSize)
            }.doOnSuccess {
                // The whole merged list is saved before it is cut down to fetchCount for the
                // caller.
                saveToDiskCache(stockId, costDataType, it)
            }.map {
                it.take(fetchCount)
            }
    }

    /**
     * With a null diskCache, saving does nothing. Entries are stored with K_COST_UPDATE_TIMES,
     * which the matching getSpecificTime read uses to report staleness.
     */
    internal fun saveToDiskCache(stockId: String, costDataType: RepositoryCostDataType, repoDayCosts: List<RepositoryCostDatum>) {
        diskCache?.putSpecificTime(
            getCacheKey(stockId, costDataType),
            data = repoDayCosts,
            type = GenericOf(List::class.java, RepositoryCostDatum::class.java),
            specificCacheUpdateTimeParams = SpecificCacheUpdateTimeParam.K_COST_UPDATE_TIMES
        )
    }

    /**
     * The stock id is joined with the type suffix, for example stockId + "_d" for DAY, so each
     * type is cached separately.
     */
    private fun getCacheKey(stockId: String, costDataType: RepositoryCostDataType): String {
        return CacheKey.Costs.getCacheKey(stockId + costDataType.cacheKey)
    }

    companion object {
        /**
         * This caps both the stored list length and the number of rows requested on a stale
         * refresh.
         */
        private const val maxCacheSize = 2000
    }

}
