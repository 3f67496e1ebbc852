/*
 * Serves K-bar lists for a stock and bar type from a disk cache, the server, or both. getData
 * reads the cached list and its expiry flag. It then returns cached bars, fetches exactly
 * fetchCount bars, or fetches an estimated count and merges it with the cache through
 * mergeDataFromServiceAndCache. Every server call goes through getFromServiceOrCachedSource, which
 * lets concurrent identical requests share one call through the lock-guarded cachedSource map.
 * getFromService then turns raw responses into RepositoryKDatum.
 */
package module.repository.kchart.maink

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.extension.toDtnoMonthCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getResponseDayKData
import com.privovio.mobilebackend.mobileService.getResponseMonthKData
import com.privovio.mobilebackend.mobileService.getResponseOriginalDayKData
import com.privovio.mobilebackend.mobileService.getResponseOriginalMonthKData
import com.privovio.mobilebackend.mobileService.getResponseOriginalWeekKData
import com.privovio.mobilebackend.mobileService.getResponseWeekKData
import com.privovio.mobilebackend.mobileService.model.kchart.maink.ResponseKDatum
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.SpecificCacheUpdateTimeParam
import module.cache.getSpecificTime
import module.cache.putSpecificTime
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

/**
 * 提供 KBar 資訊
 * 來源：server or cache
 * @property mobileService
 */
class KDataRepositoryImpl(private val mobileService: MobileService, private val diskCache: DiskCache?, private val user: User) : KDataRepository {

    companion object {
        /**
         * KBar 快取最大筆數
         */
        private const val maxCacheSize = 2000
    }

    /**
     * Maps a cache key plus "#fetchCount" to a Single whose call has not yet finished; every read
     * and write synchronizes on this map.
     */
    private val cachedSource = HashMap<String, Single<List<RepositoryKDatum>>>()

    override fun getData(stockId: String, fetchCount: Int, kDataType: RepositoryKDataType): Single<List<RepositoryKDatum>> {
        return Single
                .fromCallable {
                    // With no disk cache or no stored entry, the pair (empty, true) is treated as
                    // expired, which sends the flow to the merge branch with the Int.MAX_VALUE
                    // estimate.
                    diskCache?.getSpecificTime<List<RepositoryKDatum>>(getCacheKey(stockId, kDataType), GenericOf(List::class.java, RepositoryKDatum::class.java))
                            ?: Pair(emptyList(), true)
                }
                .subscribeOn(Schedulers.io())
                .flatMap {
                    val cachedData = it.first
                    val isExpired = it.second
                    if (!isExpired) {
                        // A fresh cache with enough bars is trimmed to fetchCount. With too few
                        // bars, fetchCount bars are fetched and saved as they are, replacing the
                        // cache without merging.
                        if (cachedData.size >= fetchCount) Single.just(cachedData.take(fetchCount))
                        else getFromServiceOrCachedSource(stockId, fetchCount, kDataType)
                                .doOnSuccess { data -> saveToDiskCache(stockId, kDataType, data) }

                    } else {
                        // With no cache, or fewer cached bars than fetchCount, the estimate is
                        // Int.MAX_VALUE, which the min() below caps at 2000. Otherwise it is the
                        // whole days since the newest cached bar, e.g. 36.5 days rounds up to 37.
                        val intendFutureDays: Int = if (cachedData.size < fetchCount) Int.MAX_VALUE
                        else {
                            // 計算出大概要先撈多少資料，來做填补
                            val nowCalendar = Calendar.getInstance()
                            // The first entry is treated as the newest bar, matching the
                            // newest-first order that merged saves use.
                            val lastDataCalendar = cachedData.first().date
                            // 現在時間與上次紀錄時間的差距距離
                            ceil((nowCalendar.timeInMillis - lastDataCalendar.timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
                        }
                        // 這裡的 fetchCount 失去意義，而是推估需要的資料筆數
                        // 將假日概算出來。
                        val filteredHolidayCount = intendFutureDays - (floor(intendFutureDays / 7.0).toInt() * 2)
                        // 最多只要後端回傳 2000 筆就好。
                        mergeDataFromServiceAndCache(stockId, kDataType, min(filteredHolidayCount, maxCacheSize), fetchCount, cachedData)
                    }
                }

    }

    /**
     * 合併server 與 本地端的資料，並存到快取後，截取要給 getData() return 的data
     * @param stockId
     * @param fetchCount
     * @param cacheRepoDayKData
     */
    internal fun mergeDataFromServiceAndCache(stockId: String, kDataType: RepositoryKDataType, requireCount: Int, fetchCount: Int, cacheRepoDayKData: List<RepositoryKDatum>)
            : Single<List<RepositoryKDatum>> {

        return getFromServiceOrCachedSource(stockId, requireCount, kDataType)
                .map { serviceDayKData ->
                    // 與本地的資料合併，看本地有沒有資料
                    val exitDate = HashSet<Calendar>()
                    val mergedDayKData = ArrayList<RepositoryKDatum>()
                    (serviceDayKData + cacheRepoDayKData).forEach {
                        if (exitDate.add(it.date)) {
                            mergedDayKData.add(it)
                        }
                    }
                    // 依照 KDatum#date 進行排序，排序後再做存檔
                    val sorted = mergedDayKData.sortedByDescending { datum -> datum.date }
                    // Sorting newest first and capping at 2000 before the save keeps the stored
                    // list bounded and ordered for the next date-gap estimate.
                    sorted.take(maxCacheSize)

                }
                .doOnSuccess {
                    // 存檔
                    saveToDiskCache(stockId, kDataType, it)
                }
                .map {
                    // Trimming after the save lets the cache keep the full merged list while the
                    // caller receives only fetchCount bars.
                    it.take(fetchCount)
                }
    }

    /**
     * 存到 Disk Cache 中，可以讓下次拿取資料有不同作業。
     */
    internal fun saveToDiskCache(stockId: String, kDataCacheKey: RepositoryKDataType, kData: List<RepositoryKDatum>) {
        // Does nothing when diskCache is null; the K_LINE_UPDATE_TIMES parameter is passed with
        // each write.
        diskCache?.putSpecificTime(getCacheKey(stockId, kDataCacheKey), kData, GenericOf(List::class.java, RepositoryKDatum::class.java), SpecificCacheUpdateTimeParam.K_LINE_UPDATE_TIMES)
    }

    private fun getCacheKey(stockId: String, kDataType: RepositoryKDataType): String {
        // Joins the stock id with the type suffix, e.g. "ABC" and DAY give "ABC_d", so every bar
        // type is cached under its own key.
        return "${CacheKey.KData.getCacheKey(stockId + kDataType.cacheKey)}"
    }

    /**
     * 從 cache 來源拿取資料，如果有相同的 cache key 正在進行取得作業
     * 使用 single.cache() 的作法，等待原本進行的作業後將 cache 資料進行發送至下游。
     * 或者直接回傳 single。
     */
    internal fun getFromServiceOrCachedSource(stockId: String,
                                              fetchCount: Int,
                                              kDataType: RepositoryKDataType): Single<List<RepositoryKDatum>> {
        // fetchCount is part of the key, so requests for the same stock with different counts do
        // not share a call.
        val cacheKey = getCacheKey(stockId, kDataType) + "#" + fetchCount
        // Callers asking for the same stock, type and fetchCount at once share one request.
        synchronized(cachedSource) {
            val single = cachedSource.get(cacheKey)
            if (single == null) {
                val newSingle = getFromService(stockId, fetchCount, kDataType)
                        .doFinally {
                            synchronized(cachedSource) {
                                cachedSource.remove(cacheKey)
                            }
                        }
                        .cache()
                // cache() subscribes upstream only once and replays the result to every
                // subscriber; the request starts on the first subscription, not here.
                cachedSource.put(cacheKey, newSingle)
                return newSingle
            }
            return single
        }
    }

    /**
     * 直接從 Service 下載 K 棒資訊，並且將取得的資料轉成 APP 端可以使用的 Entity
     * 出來資料需要確定當下時間所對應到的 Calendar
     */
    private fun getFromService(stockId: String,
                               fetchCount: Int,
                               kDataType: RepositoryKDataType): Single<List<RepositoryKDatum>> {
        val rawSource: Single<List<ResponseKDatum>> = when (kDataType) {
            // Each bar type has its own endpoint, and the exhaustive when must gain a branch
            // whenever a type is added.
            RepositoryKDataType.DAY -> mobileService.getResponseDayKData(user.guid, user.authToken, user.appId, stockId, fetchCount)
            RepositoryKDataType.WEEK -> mobileService.getResponseWeekKData(user.guid, user.authToken, user.appId, stockId, fetchCount)
            RepositoryKDataType.MONTH -> mobileService.getResponseMonthKData(user.guid, user.authToken, user.appId, stockId, fetchCount)
            RepositoryKDataType.ORIGINAL_DAY -> mobileService.getResponseOriginalDayKData(user.guid, user.authToken, user.appId, stockId, fetchCount)
            RepositoryKDataType.ORIGINAL_WEEK -> mobileService.getResponseOriginalWeekKData(user.guid, user.authToken, user.appId, stockId, fetchCount)
            RepositoryKDataType.ORIGINAL_MONTH -> mobileService.getResponseOriginalMonthKData(user.guid, user.authToken, user.appId, stockId, fetchCount)
        }
        return rawSource.map {
            it.mapNotNull { responseKBar ->
                val responseKBarDate = responseKBar.date
                // Monthly types parse their date with the month converter, and every other type
                // uses the day converter.
                val date = if (kDataType.isMonth()) {
                    responseKBarDate?.toDtnoMonthCalendar()
                } else {
                    responseKBarDate?.toDtnoCalendar()
                }

                // Bars whose date is missing or fails to convert are dropped by mapNotNull;
                // unparsable numeric fields become null instead of failing the list.
                date?.let {
                    RepositoryKDatum(
                            date = it,
                            openPrice = responseKBar.openPrice?.toDoubleOrNull(),
                            highestPrice = responseKBar.highestPrice?.toDoubleOrNull(),
                            lowestPrice = responseKBar.lowestPrice?.toDoubleOrNull(),
                            closingPrice = responseKBar.closingPrice?.toDoubleOrNull(),
                            priceChange = responseKBar.priceChange?.toDoubleOrNull(),
                            quoteChange = responseKBar.quoteChange?.toDoubleOrNull(),
                            totalVolume = responseKBar.totalVolume?.toLongOrNull()
                    )
                }
            }
        }
    }
}
