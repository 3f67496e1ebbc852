/*
 * Maps repository status records for the requested stock ids into StockStatus objects, one per
 * record and in repository order, each holding a list of State flags. Unknown market or
 * day-trading codes and false disposition or attention flags add no state, so a record can end
 * with an empty states list.
 */
package module.usecase.stockstatus

import com.privovio.feature.stocktradestatus.model.State
import com.privovio.feature.stocktradestatus.model.StockStatus
import com.privovio.feature.stocktradestatus.repository.StockStatusRepository
import com.privovio.feature.stocktradestatus.usecase.StockStatusUseCase
import io.reactivex.Single

class StockStatusUseCaseImpl(
    private val stockStatusRepository: StockStatusRepository
) : StockStatusUseCase {

    /**
     * The ids go to the repository unchanged, and a repository error passes through the Single
     * without being mapped.
     */
    override fun invoke(stockIds: List<String>): Single<List<StockStatus>> {
        return stockStatusRepository.getData(stockIds)
            .map { responses ->
                responses.map { response ->
                    // Repository market codes: 1 = TWSE, 2 = TPEx
                    val market = when (response.market) {
                        1 -> State.Market.Twse
                        2 -> State.Market.Tpex
                        else -> null
                    }
                    val disposition = if (response.isDisposition) {
                        State.Disposition
                    } else {
                        null
                    }
                    val attention = if (response.isAttention) {
                        State.Attention
                    } else {
                        null
                    }
                    // Repository day trading codes: 0 = not available, 1 = available, 3 = buy-after-sale suspended
                    val dayTrading = when (response.dayTrading) {
                        0 -> State.DayTrading.NotAvailable
                        1 -> State.DayTrading.Available
                        // Code 2, like any unlisted value, falls to null.
                        3 -> State.DayTrading.SuspensionBuyAfterSale
                        else -> null
                    }
                    // listOfNotNull keeps the order market, disposition, attention, day trading;
                    // for example market 1, attention true and dayTrading 1 give [Twse, Attention,
                    // Available].
                    StockStatus(
                        stockId = response.stockId,
                        states = listOfNotNull(
                            market,
                            disposition,
                            attention,
                            dayTrading
                        )
                    )
                }
            }
    }
}
