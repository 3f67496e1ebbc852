/*
 * Provides a stock's financial-rate table as one RepoFinancialRate per column. It reads the disk
 * cache when the cache holds enough values and otherwise asks the mobile service. The cache key
 * depends only on the stock, so one cached table serves any smaller fetch count by trimming. A
 * larger count bypasses the cache, and the service result replaces it.
 */
package module.repository.financialrate

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getFinancialRatesDtnoData
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class FinancialRateRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : FinancialRateRepository {

    override fun getRepoFinancialRates(stockId: String, fetchCount: Int): Single<List<RepoFinancialRate>> {
        return getFromCache(stockId, fetchCount)
            .switchIfEmpty(getFromService(stockId, fetchCount))
    }

    private fun getFromService(stockId: String, fetchCount: Int): Single<List<RepoFinancialRate>> {
        // Only this service call is moved to the io scheduler.
        return mobileService.getFinancialRatesDtnoData(
            authToken = user.authToken,
            guid = user.guid,
            appId = user.appId,
            stockId = stockId,
            fetchCount = fetchCount
        ).subscribeOn(Schedulers.io())
            .map { snapshotResponse ->

                fun parse() : List<RepoFinancialRate>? {
                    val title = snapshotResponse.title
                    val data = snapshotResponse.data
                    // A missing or empty title or data list yields null here, which the caller
                    // turns into an empty list.
                    if (title.isNullOrEmpty() || data.isNullOrEmpty()) {
                        return null
                    }
                    val result = mutableListOf<RepoFinancialRate>()
                    // E.g. four titles, two of them stock code and name, over three rows give two
                    // entries of three values each; a row shorter than the title list makes
                    // it[index] throw and the Single fails.
                    title.forEachIndexed { index, s ->
                        val financialRate = when {
                            // Branches are checked in order: stock code and name columns are
                            // dropped, any title containing the year-quarter text is DATE, the
                            // end-of-period price-to-book title is NORMAL, and all others are
                            // FORMAT_RATE.
                            s == "股票代號" || s == "股票名稱" -> {
                                null
                            }
                            s.contains("年季") -> {
                                RepoFinancialRate(
                                    repoFinancialRateType = RepoFinancialRateType.DATE,
                                    itemTitle = s,
                                    items = data.map { it[index] }
                                )
                            }
                            s == "期末股價淨值比" -> {
                                RepoFinancialRate(
                                    repoFinancialRateType = RepoFinancialRateType.NORMAL,
                                    itemTitle = s,
                                    items = data.map { it[index] }
                                )
                            }
                            else -> {
                                RepoFinancialRate(
                                    repoFinancialRateType = RepoFinancialRateType.FORMAT_RATE,
                                    itemTitle = s,
                                    items = data.map { it[index] }
                                )
                            }
                        }
                        financialRate?.let {
                            result.add(financialRate)
                        }
                    }
                    return result
                }


                return@map parse() ?: emptyList()
            }.doOnSuccess {
                // The result is cached even when empty; getFromCache then treats it as a miss
                // because it has no first entry.
                diskCache?.putExpirable(
                    key = getCacheKey(stockId),
                    data = it,
                    type = GenericOf(List::class.java, RepoFinancialRate::class.java)
                )
            }
    }

    private fun getFromCache(stockId: String, fetchCount: Int): Maybe<List<RepoFinancialRate>> {
        return Maybe.fromCallable {
            // 如果檔案有快取，但是fetch count比較大的話，就不讀取快取的檔案
            val cacheList = diskCache?.getExpirable<List<RepoFinancialRate>>(
                key = getCacheKey(stockId),
                type = GenericOf(List::class.java, RepoFinancialRate::class.java)
            )
            // Only the first column's length is checked, since every column is built from the same
            // rows; with 8 cached values, fetchCount 10 misses.
            if (cacheList?.firstOrNull() == null || cacheList.first().items.size < fetchCount) {
                return@fromCallable null
            }

            // Each column is cut to its first fetchCount values, so 8 cached values with
            // fetchCount 5 return 5.
            cacheList.map { it.copy(items = it.items.take(fetchCount)) }
        }
    }

    private fun getCacheKey(stockId: String) = CacheKey.FinancialRate.getCacheKey(stockId)
}
