/*
 * Fetches the popular-stock list from the repository and, when filtering is on, drops every entry
 * whose stockId is TWA00 before trimming the list to fetchCount.
 */
package module.usecase.popularstocks

import com.privovio.mobilebackend.mobileService.model.popularstock.PopularStock.PopularStockDetail
import io.reactivex.Single
import module.repository.popularstocks.PopularStocksRepository

class PopularStocksUseCaseImpl(
    private val popularStocksRepository: PopularStocksRepository
) : PopularStocksUseCase {
    override operator fun invoke(
        fetchCount: Int,
        isFilterTWA00: Boolean
    ): Single<List<PopularStockDetail>> {
        // One extra row is requested so that removing TWA00 still leaves up to fetchCount rows;
        // for example, fetchCount 5 asks the repository for 6.
        val actualFetchCount = if (isFilterTWA00) {
            fetchCount + 1
        } else fetchCount
        return popularStocksRepository.getPopularStocks(actualFetchCount)
            .map {
                val stocks = if (isFilterTWA00) {
                    it.filter {
                        it.stockId != "TWA00"
                    }
                } else it
                stocks
            }
            .map {
                // Trims the list when TWA00 was not among the rows. For example, 6 rows kept after
                // filtering become 5, while a shorter result is returned as is.
                it.take(fetchCount)
            }
    }
}
