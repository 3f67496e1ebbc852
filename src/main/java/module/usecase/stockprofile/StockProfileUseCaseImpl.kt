/*
 * Loads stock profiles from StockProfileRepository, converts each one to the use-case
 * StockProfile, and can narrow the result to the requested ids. filterStock builds on
 * getStockProfile and passes skipCache through, so the repository decides whether to reuse cached
 * data.
 */
package module.usecase.stockprofile

import io.reactivex.Single

import module.repository.stockprofile.RepositoryStockProfile
import module.repository.stockprofile.StockProfileRepository

class StockProfileUseCaseImpl(
    private val stockProfileRepository: StockProfileRepository
) : StockProfileUseCase {

    override fun getStockProfile(skipCache : Boolean): Single<List<StockProfile>> {
        return stockProfileRepository
            .getData(skipCache)
            .map { responseList ->
                responseList.map {
                    toUseCaseStockProfile(it)
                }
            }
    }

    /**
     * Filtering runs only after the whole list has been fetched and converted.
     */
    override fun filterStock(stockIds: List<String>, skipCache: Boolean): Single<List<StockProfile>> {
        return getStockProfile(skipCache).map {
            filterStock(
                stockIds = stockIds,
                stockProfiles = it
            )
        }
    }

    /**
     * Returns matches in stockIds order and skips ids that are not present. binarySearchBy needs
     * stockProfiles sorted by stockId in ascending order, and that order comes unchanged from the
     * repository because the conversion keeps it.
     */
    private fun filterStock(
        stockIds: List<String>,
        stockProfiles: List<StockProfile>
    ): List<StockProfile> {
        return stockIds
            .mapNotNull { stockId ->
                stockProfiles
                    .binarySearchBy(stockId) { profile ->
                        profile.stockId
                    }
                    .takeIf {
                        // A negative index means the id is absent. For example, searching for C in
                        // [A, B] gives -3.
                        it >= 0
                    }
                    ?.run {
                        stockProfiles[this]
                    }
            }
    }

    private fun toUseCaseStockProfile(
        repositoryStockProfile: RepositoryStockProfile
    ): StockProfile {
        // Copies each field across, except that limitUpOrLimitDown becomes hitLimitPrice.
        return StockProfile(
            stockId = repositoryStockProfile.stockId,
            stockName = repositoryStockProfile.stockName,
            closePrice = repositoryStockProfile.closePrice,
            priceChanged = repositoryStockProfile.priceChanged,
            priceChangedPercentage = repositoryStockProfile.priceChangedPercentage,
            volume = repositoryStockProfile.volume,
            hitLimitPrice = repositoryStockProfile.limitUpOrLimitDown,
            oneDayMainForce = repositoryStockProfile.oneDayMainForce,
            fiveDayMainForce = repositoryStockProfile.fiveDayMainForce,
            twentyDayMainForce = repositoryStockProfile.twentyDayMainForce
        )
    }
}
