/*
 * Keeps, per commKey, a list of per-minute chart points sorted by minute index, filled wholesale
 * from history additions and updated one tick at a time from SporadicStockCalculation references.
 * Each update replaces the stored list in a ConcurrentHashMap and emits the full list as an
 * Output, and the stored lists are read back through getLatestCache and getAllCache until
 * onDataClear empties them. Real-time and history real-time events pass through untouched.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.ChannelEvent.Message.Output
import com.privovio.chipk.extension.getNstCalendar
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

class CandlestickChartSporadicStockCommodityDataManager(
    private val configuration: SubscriptionConfiguration
) : MultipleDataManager() {

    /**
     * Commkey to statistics
     */
    private val _latestStatisticsMap: ConcurrentHashMap<String, List<CandlestickChartSporadicStockCommodity>>
            by lazy { ConcurrentHashMap() }


    /**
     * Commodities whose list is empty produce no cache entry.
     */
    override fun getAllCache(): List<Cache> = _latestStatisticsMap.mapNotNull { (_, value) ->
            if (value.isEmpty()) null else Cache.Multiple(value)
        }

    /**
     * Plain real-time events are not handled and come back paired with false.
     */
    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return false to event
    }

    override fun getLatestCache(target: String): Cache {
        return _latestStatisticsMap
            .getOrElse(target) { emptyList() }
            .let { items ->
                when {
                    items.isEmpty() -> Cache.None
                    else -> Cache.Multiple(items)
                }
            }
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return false to event
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        val data = event.dataCollection
            .mapNotNull(configuration.parser::parse)
        // Each commKey in the batch has its stored list replaced by the batch's items for that
        // key, while commKeys absent from the batch keep their old lists.
        data.filterIsInstance<CandlestickChartSporadicStockCommodity>()
            .groupBy(CandlestickChartSporadicStockCommodity::commKey)
            .entries
            .forEach { (stockId, d) ->
                _latestStatisticsMap[stockId] = d
            }
        // The output carries every parsed item, not only the ones filtered into the map.
        return true to Output(
            kClass = CandlestickChartSporadicStockCommodity::class,
            collection = data
        )
    }

    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
        return when (event) {
             is SporadicStockCalculation -> {
                //將資料set進去，有資料就update沒有就新加
                val stockId = event.commKey
                val dealTime = event.dealTimeInMillis.getNstCalendar()
                // Minute offset from 09:00: a deal at 10:05 gives (10 - 9) * 60 + 5 = 65, and
                // times before 09:00 give negative indexes.
                val index = ((dealTime.get(Calendar.HOUR_OF_DAY) - 9) * 60) + dealTime.get(Calendar.MINUTE)
                val temp = (_latestStatisticsMap[stockId] ?: emptyList()).toMutableList()
                //有找到相同的順序
                val find = temp.find { item ->
                    item.index == index
                }

                //需要比較serialNumber
                if (find != null) {
                    // Only a strictly newer serialNumber replaces the point; an equal or older one
                    // leaves the map unchanged and returns false with the event.
                    if (find.serialNumber < event.serialNumber) {
                        temp.remove(find)
                        // Volume accumulates while the price is overwritten: a stored volume of
                        // 300 plus a tick of 200 gives 500 with the tick's closePrice.
                        temp.add(
                            CandlestickChartSporadicStockCommodity(
                                serialNumber = event.serialNumber,
                                commKey = stockId,
                                index = index,
                                volume = find.volume + event.tickVolume,
                                closePrice = event.closePrice,
                                timeInMillis = event.dealTimeInMillis
                            )
                        )
                    } else {
//                       serialNumber比較大就不更新
                        return false to event
                    }
                } else {
                    temp.add(
                        CandlestickChartSporadicStockCommodity(
                            serialNumber = event.serialNumber,
                            commKey = stockId,
                            index = index,
                            volume = event.tickVolume,
                            closePrice = event.closePrice,
                            timeInMillis = event.dealTimeInMillis
                        )
                    )
                }
                // Deduplicating keeps the first point per index, and sorting then restores
                // ascending minute order because the new point was appended at the end.
                val collectTemp = temp.distinctBy { it.index }.sortedBy(CandlestickChartSporadicStockCommodity::index)
                _latestStatisticsMap[stockId] = collectTemp
                true to Output(
                    kClass = CandlestickChartSporadicStockCommodity::class,
                    collection = collectTemp
                )
            }
            else -> false to event
        }
    }

    override fun onDataClear() {
        _latestStatisticsMap.clear()
    }

}
