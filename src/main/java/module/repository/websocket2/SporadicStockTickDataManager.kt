/*
 * Keeps, per target key, a descending-sorted list of tick messages and decides which incoming
 * history batches and reference calculations count as new. History events are parsed through the
 * configuration's parser and merged by checkAndMergeData, reference calculations become ticks in
 * onReceiveReference, and both write into the one concurrent map that the cache getters read. Each
 * check returns a pair whose Boolean says whether anything was accepted and whose message carries
 * what should be passed on.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.concurrent.ConcurrentHashMap

internal class SporadicStockTickDataManager(
    private val configuration: SubscriptionConfiguration
) : MultipleDataManager() {

    /**
     * Maps a target key to its cached messages in descending order; both cache getters treat a key
     * with an empty list the same as a missing one.
     */
    private val _latestMultipleMap: ConcurrentHashMap<String, List<ChannelEvent.Message.Base>> by lazy {
        ConcurrentHashMap()
    }

    /**
     * Yields one Cache.Multiple per target; targets whose list is empty are left out, so an empty
     * map gives an empty result.
     */
    override fun getAllCache(): List<Cache> {
        return _latestMultipleMap.mapNotNull {
            val data = it.value
            if (data.isEmpty()) null else Cache.Multiple(data)
        }
    }

    override fun getLatestCache(target: String): Cache {
        val data = _latestMultipleMap[target] ?: emptyList()
        return if (data.isEmpty()) Cache.None else Cache.Multiple(data)
    }

    /**
     * Real-time messages are not cached here: the result is always false with the event passed
     * back unchanged.
     */
    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return false to event
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        // Entries the parser cannot turn into a message come back null and are dropped before
        // merging; the Addition overload follows the same path.
        val dataCollection = event.dataCollection
        val micDataCollection = dataCollection.mapNotNull { data ->
            configuration.parser.parse(data)
        }

        return checkAndMergeData(micDataCollection)
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        val dataCollection = event.dataCollection
        val micDataCollection = dataCollection.mapNotNull { data ->
            configuration.parser.parse(data)
        }

        return checkAndMergeData(micDataCollection)
    }

    private fun checkAndMergeData(data: List<ChannelEvent.Message.Base>): Pair<Boolean, ChannelEvent.Message> {
        // A batch with nothing parsed gives false and an empty Output, and the cache is left
        // untouched.
        if (data.isEmpty()) return false to ChannelEvent.Message.Output(
            kClass = SporadicStockTick::class,
            collection = emptyList()
        )

        val fistMicTick = data.first()
        // The whole batch is filed under the target of its first parsed element, whatever the
        // targets of the others.
        val targetString = configuration.targetFinder.getTarget(fistMicTick)

        // 檢查快取中最新的資料
        val latestData = _latestMultipleMap[targetString]

        // With no entry yet, or an empty one, the batch is sorted descending, stored and emitted
        // in full.
        if (latestData == null) {
            // 代表初始進來的時候
            val sortedData = data.sortedDescending()
            _latestMultipleMap[targetString] = sortedData
            return true to ChannelEvent.Message.Output(
                kClass = SporadicStockTick::class,
                collection = sortedData
            )
        } else {
            if (latestData.isEmpty()) {
                // 快取中是空的
                val sortedData = data.sortedDescending()
                _latestMultipleMap[targetString] = sortedData
                return true to ChannelEvent.Message.Output(
                    kClass = SporadicStockTick::class,
                    collection = sortedData
                )
            } else {
                // 取得快取資料中最舊的那一筆（快取為新到舊排序）
                val oldestCachedData = latestData.last()
                // findIndex is the first incoming element that compares below the oldest cached
                // one. With elements ordered like numbers: cache [9,8,7] and incoming [10,6,5]
                // give index 1, so [6,5] is merged, the cache becomes [9,8,7,6,5] and only [6,5]
                // is emitted, while 10 is neither cached nor emitted.
                val sortedData = data.sortedDescending()
                // 取得進來的多筆資料中第一筆比此最舊資料還舊的index
                val findIndex = sortedData
                    .indexOfFirst { micTick ->
                        micTick < oldestCachedData
                    }

                // Index 0 means even the newest incoming element is older than the cache, and -1
                // means none is; either way the whole batch is merged, deduplicated, re-sorted and
                // emitted.
                return if (findIndex <= 0) {
                    // 全部都比快取舊，或沒有比快取更舊的資料，全部合併進去
                    _latestMultipleMap[targetString] = latestData.plus(data)
                        .distinct()
                        .sortedDescending()

                    true to ChannelEvent.Message.Output(
                        kClass = SporadicStockTick::class,
                        collection = sortedData
                    )
                } else {
                    // 有找到，代表有部分新，但部分有相交到舊的，所以從中間切，取相交部分之後的舊
                    val subDistinctOldList = sortedData.subList(findIndex, sortedData.size)

                    _latestMultipleMap[targetString] = latestData.plus(subDistinctOldList)
                        .distinct()
                        .sortedDescending()

                    true to ChannelEvent.Message.Output(
                        kClass = SporadicStockTick::class,
                        collection = subDistinctOldList
                    )
                }
            }
        }
    }

    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
        // Only SporadicStockCalculation is handled; any other event returns false unchanged.
        return if (event is SporadicStockCalculation) {
            // 取得現有的資料
            val latestDataList = _latestMultipleMap[event.commKey]
            // The first element is the greatest in the descending list; a missing or empty list,
            // or one starting with something other than a SporadicStockTick, makes the entry be
            // replaced by a single tick.
            val latestData = latestDataList?.firstOrNull() as? SporadicStockTick
            if (latestData == null) {
                // 沒進來過 更新進去
                val tick = SporadicStockTick(
                    serialNumber = event.serialNumber,
                    commKey = event.commKey,
                    tickPrice = event.closePrice,
                    tickVolume = event.tickVolume,
                    totalVolume = event.totalVolume,
                    priceChangePercentage = event.priceChangedPercentage,
                    priceChange = event.priceChanged,
                    tickTime = event.dealTimeInMillis,
                    transactionType = event.transactionType,
                    bidPrice = event.dealBidPrice,
                    askPrice = event.dealAskPrice
                )
                val finalList = listOf(tick)
                _latestMultipleMap[event.commKey] = finalList
                true to ChannelEvent.Message.Output(
                    kClass = SporadicStockTick::class,
                    collection = finalList
                )
            } else {
                // Freshness is decided by serial number: with cached 12 at the head, incoming 12
                // or 11 is rejected and 13 is accepted.
                if (event.serialNumber <= latestData.serialNumber) {
                    false to event
                } else {
                    // 比較新
                    val tick = SporadicStockTick(
                        serialNumber = event.serialNumber,
                        commKey = event.commKey,
                        tickPrice = event.closePrice,
                        tickVolume = event.tickVolume,
                        totalVolume = event.totalVolume,
                        priceChangePercentage = event.priceChangedPercentage,
                        priceChange = event.priceChanged,
                        tickTime = event.dealTimeInMillis,
                        transactionType = event.transactionType,
                        bidPrice = event.dealBidPrice,
                        askPrice = event.dealAskPrice
                    )
                    // The new tick is appended and the list re-sorted, but only the new tick is
                    // emitted. This entry is keyed by commKey while history batches use the target
                    // finder, so both feed one list only when those keys match.
                    val finalList = latestDataList!!.plus(tick).sortedDescending()

                    _latestMultipleMap[event.commKey] = finalList
                    true to ChannelEvent.Message.Output(
                        kClass = SporadicStockTick::class,
                        collection = listOf(tick)
                    )
                }
            }
        } else {
            false to event
        }
    }

    override fun onDataClear() {
        // After clearing, every target's next event is handled as a first arrival.
        _latestMultipleMap.clear()
    }
}
