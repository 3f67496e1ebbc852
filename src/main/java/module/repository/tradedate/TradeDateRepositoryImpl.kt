/*
 * Supplies the trade date list by filling in the fetch and cache hooks of
 * NoArgumentBaseRepository. The service call returns the dates sorted ascending, and the disk
 * cache stores them under one fixed key as an expirable list of strings.
 */
package module.repository.tradedate

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getTradeDate
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.NoArgumentBaseRepository

/**
 * 日期相關資料 Repository 實作
 *
 * @property dataService For 取得籌碼資料
 * @property diskCache 磁碟資料快取
 * @property user User 相關資訊
 */
internal class TradeDateRepositoryImpl(private val dataService: DataService,
                                       private val diskCache: DiskCache?,
                                       private val user: User) : NoArgumentBaseRepository<List<String>>(), TradeDateRepository {

    companion object {
        /**
         * Computed once for the class, so every instance shares the same cache key.
         */
        private val cacheKey = CacheKey.TradeDate.getCacheKey()
    }

    override fun getDataFromService(): Single<List<String>> {
        // sorted() puts the date strings in ascending natural string order.
        return dataService.getTradeDate(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId
        ).map { dateList ->
            return@map dateList.sorted()
        }
    }

    override fun getCacheKey(): String {
        return cacheKey
    }
    /**
     * When diskCache is null, nothing is written here and getCachedData returns null.
     */
    override fun setCachedData(cacheKey: String, data: List<String>) {
        diskCache?.putExpirable(cacheKey, data, ListOf(String::class.java))
    }

    override fun getCachedData(cacheKey: String): List<String>? {
        return diskCache?.getExpirable<List<String>>(cacheKey, ListOf(String::class.java))
    }
}
