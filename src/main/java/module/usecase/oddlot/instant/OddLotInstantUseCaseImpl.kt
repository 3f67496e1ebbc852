package module.usecase.oddlot.instant

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import module.repository.oddlot.instant.OddLotInstantRepository
import module.usecase.oddlot.commodity.OddLotCommodityUseCase

/**
 * Keeps the latest tick of each requested stock. A tick whose change the server left out gets it
 * from the stock's reference price (the odd-lot commodity data).
 */
class OddLotInstantUseCaseImpl(
    private val oddLotInstantRepository: OddLotInstantRepository,
    private val oddLotCommodityUseCase: OddLotCommodityUseCase
) : OddLotInstantUseCase {

    override fun invoke(stockIds: List<String>): Flowable<List<OddLotTick>> {
        val requested = stockIds.distinct()
        val initTicks = requested.map { OddLotTick(it) }
        val referencePrices = oddLotCommodityUseCase(requested)
            .map { commodities -> commodities.associate { it.stockId to it.referencePrice } }
            .startWith(emptyMap<String, Double>())
        val updates = oddLotInstantRepository.getData(*requested.toTypedArray())
            .scan(initTicks, BiFunction { oldTicks: List<OddLotTick>, repoTicks: List<module.repository.oddlot.instant.OddLotTick> ->
                // Ticks of stocks that were not asked for are dropped; a placeholder (only an id)
                // does not wipe what is known.
                val latest = repoTicks.associateBy { it.stockId }
                oldTicks.map { old ->
                    val tick = latest[old.stockId] ?: return@map old
                    if (tick.closePrice.isNaN() && tick.timeInMillis == 0L) old else tick.toUseCase()
                }
            })
        return Flowable.combineLatest(updates, referencePrices, BiFunction { ticks: List<OddLotTick>, references: Map<String, Double> ->
            ticks.map { it.withChangeFrom(references[it.stockId] ?: Double.NaN) }
        })
    }

    private fun module.repository.oddlot.instant.OddLotTick.toUseCase() = OddLotTick(
        stockId = stockId,
        closePrice = closePrice,
        averagePrice = averagePrice,
        priceChanged = priceChanged,
        priceChangedPercentage = priceChangedPercentage,
        tickVolume = tickVolume,
        totalVolume = totalVolume,
        highestPrice = highestPrice,
        lowestPrice = lowestPrice,
        openPrice = openPrice,
        timeInMillis = timeInMillis,
        bidVolume = bidVolume,
        askVolume = askVolume
    )

    /**
     * Fills a missing change from the reference price; a known change stays as the server sent it.
     */
    private fun OddLotTick.withChangeFrom(referencePrice: Double): OddLotTick {
        if (!priceChanged.isNaN() || closePrice.isNaN() || referencePrice.isNaN() || referencePrice == 0.0) {
            return this
        }
        val changed = closePrice - referencePrice
        return copy(priceChanged = changed, priceChangedPercentage = changed / referencePrice * 100)
    }
}
