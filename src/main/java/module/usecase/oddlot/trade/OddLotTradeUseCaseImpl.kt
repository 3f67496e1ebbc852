/*
 * Joins a stock's commodity limits with its trade ticks into OddLotTrade lists. Each new commodity
 * restarts the trade stream through switchMap, so ticks carry the current reference and limit
 * prices. Mapping records the last tick seen, which loadMore hands to the repository.
 */
package module.usecase.oddlot.trade

import io.reactivex.Flowable

import module.repository.oddlot.trade.OddLotTradeRepository
import module.repository.websocket2.SporadicStockTick
import module.usecase.oddlot.commodity.OddLotCommodityUseCase

class OddLotTradeUseCaseImpl(
    private val oddLotTradeRepository: OddLotTradeRepository,
    private val oddLotCommodityUseCase: OddLotCommodityUseCase
) : OddLotTradeUseCase {

    // Most recent tick received; used as the paging anchor for loadMore()
    private var lastTick: SporadicStockTick? = null

    override fun invoke(stockId: String): Flowable<List<OddLotTrade>> {
        // Empty lists are dropped so first() cannot throw. distinctUntilChanged uses commodity
        // equality, so an unchanged emission does not restart the trade stream.
        return oddLotCommodityUseCase(listOf(stockId))
            .map { it.filter { it.stockId == stockId } }
            .filter { it.isNotEmpty() }
            .map { it.first() }
            .distinctUntilChanged()
            .switchMap { commodity ->
                oddLotTradeRepository.getData(stockId)
                    .map {
                        it.map {
                            // Overwritten for each tick in list order, so after each list it holds
                            // that list's final element.
                            lastTick = it

                            OddLotTrade(
                                type = getTradeType(it.transactionType),
                                price = it.tickPrice,
                                tradeVolume = it.tickVolume,
                                totalVolume = it.totalVolume,
                                timeInMillis = it.tickTime,
                                bidPrice = getTradePrice(it.bidPrice),
                                askPrice = getTradePrice(it.askPrice),
                                referencePrice = commodity.referencePrice,
                                limitUp = commodity.limitUp,
                                limitDown = commodity.limitDown
                            )
                        }
                    }
            }
    }

    /**
     * Maps the byte code to a side. Unknown codes fall back to Neutral, so 7 gives Neutral.
     */
    private fun getTradeType(transactionType: Byte): OddLotTrade.TradeType {
        return when (transactionType) {
            TRADE_TYPE_BID -> OddLotTrade.TradeType.Bid
            TRADE_TYPE_ASK -> OddLotTrade.TradeType.Ask
            TRADE_TYPE_NEUTRAL -> OddLotTrade.TradeType.Neutral
            else -> OddLotTrade.TradeType.Neutral
        }
    }

    /**
     * A NaN or zero quote means no price: 0.0 gives None, while 12.5 gives Limit(12.5).
     */
    private fun getTradePrice(price: Double): OddLotTrade.Price {
        return if (price.isNaN() || price == 0.0) {
            OddLotTrade.Price.None
        } else {
            OddLotTrade.Price.Limit(price)
        }
    }

    /**
     * Does nothing before the first tick arrives, since lastTick is still null.
     */
    override fun loadMore() {
        lastTick?.let { oddLotTradeRepository.loadMore(it) }
    }

    companion object {
        private const val TRADE_TYPE_BID: Byte = 0
        private const val TRADE_TYPE_ASK: Byte = 1
        private const val TRADE_TYPE_NEUTRAL: Byte = 2
    }
}
