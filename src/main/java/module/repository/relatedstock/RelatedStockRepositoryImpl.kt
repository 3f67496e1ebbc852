/*
 * Loads related stocks for a stock id from RelatedStockFetcher, authenticated with the user's auth
 * token, and maps each entry into RepositoryRelatedStock. It also supplies the cache key and the
 * optional disk-cache read and write hooks of StringArgumentBaseRepository.
 */
package module.repository.relatedstock

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.relatedstockfetcher.RelatedStockFetcher
import com.privovio.mobilebackend.relatedstockfetcher.param.GetRelatedStockListParam
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.StringArgumentBaseRepository

class RelatedStockRepositoryImpl(
        private val relatedStockFetcher: RelatedStockFetcher,
        private val diskCache: DiskCache?,
        private val user: User,
) : StringArgumentBaseRepository<List<RepositoryRelatedStock>>(), RelatedStockRepository {
    override fun getDataFromService(arg: String): Single<List<RepositoryRelatedStock>> {
        // fetchCount is fixed at 5 for every stock id.
        val param = GetRelatedStockListParam(
                stockId = arg,
                fetchCount = 5
        )
        return relatedStockFetcher.getRelatedStockList(param, user.authToken)
                .map {
                    // Entries with an empty stockId are dropped, so fewer than five can come back,
                    // and the fetched score is stored as correlation.
                    it.relatedStocks.mapNotNull { stock ->
                        if (stock.stockId.isNotEmpty()) RepositoryRelatedStock(stock.stockId, stock.stockName, stock.score) else null
                    }
                }
    }

    override fun getCacheKey(arg: String): String = CacheKey.RelatedStock.getCacheKey(arg)

    override fun setCachedData(cacheKey: String, data: List<RepositoryRelatedStock>) {
        // With no diskCache the write is silently skipped; the list is stored under the
        // ListOf(RepositoryRelatedStock) type, which getCachedData reads back with.
        diskCache?.putExpirable(key = cacheKey, data = data, type = ListOf(RepositoryRelatedStock::class.java))
    }

    override fun getCachedData(cacheKey: String): List<RepositoryRelatedStock>? {
        // Null when diskCache is null or getExpirable finds nothing.
        return diskCache?.getExpirable(key = cacheKey, type = ListOf(RepositoryRelatedStock::class.java))
    }
}
