/*
 * Converts repository results for the requested stock ids into use-case models. It copies each
 * stock's id, name and dated changes field by field. The conversion runs only when the
 * repository's Single succeeds.
 */
package module.usecase.recentpricechanged

import io.reactivex.Single
import module.repository.recentpricechanged.RecentPriceChangedRepository

class RecentPriceChangedUseCaseImpl(
    private val recentPriceChangedRepository: RecentPriceChangedRepository
) : RecentPriceChangedUseCase {
    override fun invoke(stockIds: List<String>): Single<List<RecentPriceChanged>> {
        // Order and count follow the repository's lists, and an error from the repository reaches
        // the subscriber without any mapping.
        return recentPriceChangedRepository.getData(stockIds)
            .map { stocks ->
                stocks.map { stock ->
                    RecentPriceChanged(
                        stockId = stock.stockId,
                        stockName = stock.stockName,
                        recentChanged = stock.recentChanged.map { recentChanged ->
                            PriceChanged(
                                date = recentChanged.date,
                                changed = recentChanged.changed
                            )
                        }
                    )
                }
            }
    }
}
