package module.repository.popularstocks

import com.privovio.mobilebackend.mobileService.model.popularstock.PopularStock

import io.reactivex.Single

/**
 * Supplies popular stocks as a single list, at most fetchCount long when served from cache.
 */
interface PopularStocksRepository {
    /**
     * Get popular stocks
     * @param fetchCount fetch count
     */
    fun getPopularStocks(fetchCount: Int): Single<List<PopularStock.PopularStockDetail>>
}
