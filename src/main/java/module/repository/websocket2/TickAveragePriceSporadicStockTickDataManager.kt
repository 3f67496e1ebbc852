/*
 * Keeps one list of average-price ticks per commKey, indexed by minute since 09:00, in a shared
 * ConcurrentHashMap. History addition batches replace whole per-key lists. Each
 * SporadicStockCalculation reference merges one tick into its key's list. Both paths return the
 * resulting lists as Output. Real-time and history real-time messages pass through unhandled,
 * cache queries read the map, and onDataClear empties it.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.chipk.extension.getNstCalendar
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

/**
 *  處理零股逐筆成交
 */
class TickAveragePriceSporadicStockTickDataManager(
    private val configuration: SubscriptionConfiguration
) : MultipleDataManager() {

    /**
     * Each value is sorted by index with one tick per index. Writers replace the whole list and
     * never mutate it in place, so a reader always gets a complete list.
     */
    private val _latestStatisticsMap: ConcurrentHashMap<String, List<TickAveragePriceSporadicStockTick>> by lazy {
        ConcurrentHashMap()
    }

    /**
     * Returns false and hands back the same event, so live messages are not consumed here.
     */
    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return false to event
    }

    override fun getAllCache(): List<Cache> {
        // Keys with an empty list are skipped, and each remaining key becomes one Cache.Multiple.
        return _latestStatisticsMap.mapNotNull { (_, value) ->
            value
                .takeIf { it.isNotEmpty() }
                ?.let { Cache.Multiple(it) }
        }
    }

    override fun getLatestCache(target: String): Cache {
        // An unknown key yields Cache.None.
        return _latestStatisticsMap[target]?.let { Cache.Multiple(it) } ?: Cache.None
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return false to event
    }

    /**
     * For example, a batch with key A at indices 3, 1, 3 sorts to 1, 3, 3. The stable sort plus
     * distinctBy keeps the first 3, so A is stored as [1, 3]. Keys absent from the batch keep
     * their old lists.
     */
    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        // Map DataCollection to TickAveragePriceSporadicStockTick
        val parsedList = event.dataCollection
            .mapNotNull { configuration.parser.parse(it) }
        // Parsed items of other types are dropped here, and the output below carries only the
        // stored ticks.
        val dataList = parsedList
            .filterIsInstance<TickAveragePriceSporadicStockTick>()
            .sortedBy { it.index }

        // Group the ticks by commKey
        val groupedData = dataList.groupBy { it.commKey }

        // Update _latestStatisticsMap
        groupedData.forEach { (stockId, stats) ->
            _latestStatisticsMap[stockId] = stats.distinctBy { it.index }
        }
        // Only lists for keys present in this batch are emitted, concatenated in groupBy key
        // order.
        return true to ChannelEvent.Message.Output(
            TickAveragePriceSporadicStockTick::class,
            groupedData.keys.flatMap { _latestStatisticsMap[it].orEmpty() }
        )
    }

    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
        when (event) {
            is SporadicStockCalculation -> {
                val stockId = event.commKey

                // Parse dealTime into hour and minute
                // Convert dealTimeInMillis to a Calendar instance
                val calendar = event.dealTimeInMillis.getNstCalendar()

                // Retrieve hour and minute using Calendar Fields
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                // Seconds are dropped, so ticks within the same minute share an index. For
                // example, 13:25 gives (13-9)*60+25 = 265, and a time before 09:00 gives a
                // negative index.
                val minute = calendar.get(Calendar.MINUTE)

                // Minutes elapsed since 09:00
                val index = (hour - 9) * 60 + minute

                // Create a new TickAveragePriceSporadicStockTick instance
                val newStat = TickAveragePriceSporadicStockTick(
                    serialNumber = event.serialNumber,
                    commKey = stockId,
                    index = index,
                    averagePrice = event.averagePrice
                )

                // Get the current statistics list for the stockId, or an empty list if none exists
                val currentStats = _latestStatisticsMap[stockId].orEmpty()
                val updatedStats = (currentStats.toMutableList())
                    .also {
                        // Inserting at the front makes distinctBy keep the new tick over an older
                        // one with the same minute. For example, [264, 265old] plus 265new becomes
                        // [265new, 264, 265old], then [265new, 264], then sorts to [264, 265new].
                        it.add(0, newStat)
                    }
                    .distinctBy { it.index }
                    .sortedBy { it.index }

                // Update the _latestStatisticsMap
                _latestStatisticsMap[stockId] = updatedStats

                // Emits the key's whole updated list, not just the new tick.
                return true to ChannelEvent.Message.Output(TickAveragePriceSporadicStockTick::class, updatedStats)
            }

            else -> Unit
        }
        // Any other reference type is left unconsumed and returned unchanged.
        return false to event
    }

    override fun onDataClear() {
        // Drops every key, so getAllCache returns an empty list until new data arrives.
        _latestStatisticsMap.clear()
    }
}
