/*
 * Keeps, for each commKey, the latest list of odd-lot price-level statistics and emits that list
 * as output whenever it changes. A history Addition batch replaces the stored list of each commKey
 * it contains. Each SporadicStockCalculation reference is then merged into the matching price
 * level, and the list is re-sorted. Plain realtime and history-realtime messages are returned
 * unhandled with false. onDataClear empties the store.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * 分價統計揭示檔(零股)資料處理器
 */
internal class PriceStatisticsSporadicStockTickDataManager(
    private val configuration: SubscriptionConfiguration,
) : MultipleDataManager() {

    /**
     * Maps commKey to its price levels. Each update stores a whole new list rather than changing
     * the stored one. After a realtime merge the list is sorted by tickPrice, highest first.
     */
    private val _latestStatisticsMap by lazy {
        ConcurrentHashMap<String, List<PriceStatisticsSporadicStockTick>>()
    }

    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        // Realtime messages are not handled here: false plus the untouched event.
        return false to event
    }

    override fun getAllCache(): List<Cache> {
        // Yields one Cache.Multiple per commKey whose list is non-empty; empty lists produce no
        // entry.
        return _latestStatisticsMap.mapNotNull { (_, commKeyList) ->
            commKeyList.takeIf { it.isNotEmpty() }?.let(Cache::Multiple)
        }
    }

    override fun getLatestCache(target: String): Cache {
        // An unknown commKey becomes an empty list, so the result is Cache.None rather than an
        // error.
        val cacheList = _latestStatisticsMap[target].orEmpty()
        return if(cacheList.isNotEmpty()) {
            Cache.Multiple(cacheList)
        } else {
            Cache.None
        }
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return false to event
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        // Parses every entry with the configured parser and drops entries that parse to null.
        // Ticks are grouped by commKey, and each group replaces that key's stored list. Keys
        // absent from the batch keep their old lists. These stored lists stay in parsed order, not
        // sorted.
        val resultList =
            event.dataCollection.mapNotNull(configuration.parser::parse)
                .also { result ->
                    result.filterIsInstance<PriceStatisticsSporadicStockTick>().groupBy {
                        it.commKey
                    }.forEach { (commKey, priceList) ->
                        _latestStatisticsMap[commKey] = priceList
                    }
                }
        // The output carries every parsed result, including any that are not ticks.
        return true to ChannelEvent.Message.Output(
            kClass = PriceStatisticsSporadicStockTick::class,
            collection = resultList
        )
    }

    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
        // Only SporadicStockCalculation events update the statistics; any other reference returns
        // false with the event unchanged.
        return if(event is SporadicStockCalculation) {
            val commKey = event.commKey
            val oldStatisticsList = _latestStatisticsMap[commKey].orEmpty()
            // Changes go into a copy, so the stored list stays intact until the finished result is
            // assigned.
            val newStatisticsList = oldStatisticsList.toMutableList()

            val targetPriceStatistics =
                oldStatisticsList.firstOrNull { it.tickPrice == event.closePrice }
            when (targetPriceStatistics) {
                null -> {
                    // For a new price level, the tick volume goes only to the side named by
                    // transactionType: 0 bid, 1 ask, 2 neutral. Any other type leaves all three at
                    // zero.
                    val newStatistics = PriceStatisticsSporadicStockTick(
                        serialNumber = event.serialNumber,
                        commKey = commKey,
                        bidVolume = if (event.transactionType.toInt() == 0) {
                            event.tickVolume
                        } else 0,
                        askVolume = if (event.transactionType.toInt() == 1) {
                            event.tickVolume
                        } else 0,
                        neutralVolume = if (event.transactionType.toInt() == 2) {
                            event.tickVolume
                        } else 0,
                        tickPrice = event.closePrice
                    )
                    newStatisticsList.add(newStatistics)
                }
                else -> {
                    // A tick whose serial number is not newer than the level's is stale or a
                    // duplicate. For example, stored 10 and event 10 returns false and leaves the
                    // map unchanged.
                    if (targetPriceStatistics.serialNumber >= event.serialNumber) {
                        return false to event
                    }

                    // Adds tickVolume to the side named by transactionType and advances the serial
                    // number. For example, bid 300 plus a type-0 tick of 50 gives bid 350. An
                    // unknown type keeps the level as it was.
                    val newStatistics = when (event.transactionType.toInt()) {
                        0 -> {
                            targetPriceStatistics.copy(
                                serialNumber = event.serialNumber,
                                tickPrice = event.closePrice,
                                bidVolume = targetPriceStatistics.bidVolume + event.tickVolume
                            )
                        }
                        1 -> {
                            targetPriceStatistics.copy(
                                serialNumber = event.serialNumber,
                                tickPrice = event.closePrice,
                                askVolume = targetPriceStatistics.askVolume + event.tickVolume
                            )
                        }
                        2 -> {
                            targetPriceStatistics.copy(
                                serialNumber = event.serialNumber,
                                tickPrice = event.closePrice,
                                neutralVolume = targetPriceStatistics.neutralVolume + event.tickVolume
                            )
                        }
                        else -> targetPriceStatistics
                    }
                    // remove matches by data-class equality, so the old level is dropped before
                    // its replacement is added.
                    newStatisticsList.remove(targetPriceStatistics)
                    newStatisticsList.add(newStatistics)
                }
            }
            // Highest price first: levels at 10.5, 10.7 and 10.6 end up as 10.7, 10.6, 10.5.
            val result = newStatisticsList.sortedByDescending { it.tickPrice }
            _latestStatisticsMap[commKey] = result

            // The output holds the full list for this commKey, not just the changed level.
            true to ChannelEvent.Message.Output(
                kClass = PriceStatisticsSporadicStockTick::class,
                collection = result
            )

        } else false to event
    }

    override fun onDataClear() {
        // Drops every commKey's statistics; the caches then report none until new data arrives.
        _latestStatisticsMap.clear()
    }
}
