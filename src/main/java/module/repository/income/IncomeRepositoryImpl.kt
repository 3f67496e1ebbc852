/*
 * Loads a stock's income table, serving it from disk cache when enough rows are stored and
 * otherwise fetching it from the mobile service. Fetched results are cached under a key built from
 * the stock id alone, so all fetchCount values share one entry.
 */
package module.repository.income

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getIncomesDtnoData

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class IncomeRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : IncomeRepository {

    override fun getRepoIncomes(stockId: String, fetchCount: Int): Single<List<RepoIncome>> {
        val cached = getFromCache(stockId, fetchCount)
        // The service Single is subscribed only when the cache Maybe completes empty.
        return cached.switchIfEmpty(getFromService(stockId, fetchCount))
    }

    private fun getFromService(stockId: String, fetchCount: Int): Single<List<RepoIncome>> {
        return mobileService.getIncomesDtnoData(user.guid,user.authToken,user.appId,stockId, fetchCount)
            .subscribeOn(Schedulers.io())
            .map { income ->
                val title = income.title
                val data = income.data
                // A missing or empty header or body yields an empty list; it is still cached, but
                // getFromCache treats it as a miss.
                if (title.isNullOrEmpty() || data.isNullOrEmpty()) {
                    return@map emptyList<RepoIncome>()
                }
                // dtno 欄位 轉換成表格
                title.mapIndexedNotNull { index, name ->
                    if (name == "\u80a1\u7968\u4ee3\u865f" || name == "\u80a1\u7968\u540d\u7a31") {
                        return@mapIndexedNotNull null
                    }
                    // The first marker is tested before the second, so a title containing both
                    // becomes DATE; any other title falls back to FORMAT_MILLION.
                    val type: RepoIncomeType = when {
                        name.contains("\u5e74\u5b63") -> RepoIncomeType.DATE
                        name.contains("(\u5143)") -> RepoIncomeType.FORMAT_DOLLAR
                        else -> RepoIncomeType.FORMAT_MILLION
                    }
                    // Transposes rows into columns: title [A, B] with data [[1, 2], [3, 4]] gives
                    // A with items [1, 3] and B with [2, 4]. A row shorter than title makes
                    // item[index] throw, which errors the Single.
                    RepoIncome(
                        repoIncomeType = type,
                        itemTitle = name,
                        items = data.map { item -> item[index] }
                    )
                }
            }.doOnSuccess {
                // Stores the whole transformed list with the cache's default expiry; with a null
                // diskCache nothing is written.
                diskCache?.putExpirable(
                    key = getCacheKey(stockId),
                    data = it,
                    type = GenericOf(List::class.java, RepoIncome::class.java)
                )
            }
    }

    private fun getFromCache(stockId: String, fetchCount: Int): Maybe<List<RepoIncome>> {
        // A null return completes the Maybe empty, which triggers the service fallback.
        return Maybe.fromCallable {
            val cachedData: List<RepoIncome>? =
                diskCache?.getExpirable(getCacheKey(stockId), GenericOf(List::class.java, RepoIncome::class.java))

            // Only the first column's length is checked: with 8 cached items, fetchCount 5 is a
            // hit and is trimmed below to 5 per column, while fetchCount 10 refetches.
            if (cachedData?.firstOrNull() == null || cachedData.first().items.size < fetchCount) {
                return@fromCallable null
            }
            cachedData.map { entry ->
                entry.copy(items = entry.items.take(fetchCount))
            }
        }
    }

    private fun getCacheKey(stockId: String): String {
        return CacheKey.Income.getCacheKey(stockId)
    }
}
