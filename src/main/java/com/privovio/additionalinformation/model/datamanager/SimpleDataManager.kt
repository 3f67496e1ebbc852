/*
 * Keeps the newest parsed record for each target in a concurrent map, and uses it to decide
 * whether an incoming message carries anything newer. isLatestData sorts messages by kind. For the
 * three kinds that carry data, raw rows go through parser, and each parsed record is keyed by
 * targetFinder. Each record is then compared with the stored one using the record's own ordering.
 * Records that are new for their key, or greater than the stored record, replace it and are
 * returned; the rest are dropped. Results depend on earlier calls until onDataClear empties the
 * map.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * 簡單的資料管理器
 * 判斷資料是不是可用，主要有兩個用途：
 * * 即時資料：校正舊資料。
 * * 歷史＆吐資料：濾掉一模一樣的資料。
 *
 * @property targetFinder 目標辨別者，用來定義目標代碼
 * @property parser 資料的解析器
 */
internal class SimpleDataManager(
    private val targetFinder: IGetTarget,
    private val parser: IDataParser
) : BaseDataManager {

    /**
     * 用來根據標的做哈希
     */
    private val _latestDataMap = ConcurrentHashMap<String, ChannelEvent.Message.Base>()

    /**
     * Wraps each stored record as Cache.Single, in the map's iteration order rather than arrival
     * order.
     */
    override fun getAllCache(): List<Cache> {
        return _latestDataMap
            .values
            .map(Cache::Single)
    }

    override fun getLatestCache(target: String): Cache {
        return _latestDataMap[target]?.let(Cache::Single) ?: Cache.None
    }

    /**
     * Message kinds other than these three pass through unchanged, paired with true.
     */
    override fun isLatestData(event: ChannelEvent.Message): Pair<Boolean, ChannelEvent.Message> {
        return when (event) {
            is ChannelEvent.Message.RealTime -> checkLatestData(event)
            is ChannelEvent.Message.History.RealTime -> checkLatestData(event)
            is ChannelEvent.Message.History.Addition -> checkLatestData(event)
            else -> true to event
        }
    }

    /**
     * 處理即時資料
     */
    private fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return when (event) {
            is ChannelEvent.Message.RealTime.RawData -> {
                // The Output is typed by the class of the first newer record. When nothing is
                // newer, the result is false with an empty Output typed as Base.
                val latestChanges = checkHasLatestData(event.dataCollection)
                if (latestChanges.isNotEmpty()) {
                    //有更新資料
                    true to ChannelEvent.Message.Output(
                        latestChanges.first()::class, latestChanges
                    )
                } else {
                    //資料都是舊的，無須更新
                    false to ChannelEvent.Message.Output(ChannelEvent.Message.Base::class, emptyList())
                }
            }
            //不特別處理直接放行
            is ChannelEvent.Message.RealTime.CleanData,
            is ChannelEvent.Message.RealTime.CleanSign -> true to event
        }
    }

    /**
     * 處理歷史＆吐資料類型
     *
     * @return first 是否為有效資料
     */
    private fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        // Unlike raw real-time data, the Output keeps the event's own kClass even when it is
        // empty.
        val realTimeCollection = checkHasLatestData(event.dataCollection)
        return if (realTimeCollection.isNotEmpty()) {
            //有內容，無法濾資料
            true to ChannelEvent.Message.Output(event.kClass, realTimeCollection)
        } else {
            //沒內容，濾掉資料
            false to ChannelEvent.Message.Output(event.kClass, emptyList())
        }
    }

    /**
     * 處理歷史資料
     *
     * @return first 是否為有效資料
     */
    private fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        val realTimeCollection = checkHasLatestData(event.dataCollection)
        return if (realTimeCollection.isNotEmpty()) {
            //有內容，無法濾資料
            true to ChannelEvent.Message.Output(event.kClass, realTimeCollection)
        } else {
            //沒內容，濾掉資料
            false to ChannelEvent.Message.Output(event.kClass, emptyList())
        }
    }

    /**
     * 檢查此資料是否有最新資料
     */
    private fun checkHasLatestData(dataCollection: List<List<String>>): List<ChannelEvent.Message.Base> {
        // Every row is parsed before any comparison, and a row that fails to parse is skipped
        // while the rest of the batch is kept.
        val parseData = dataCollection.mapNotNull(parser::parse)
        return checkHasLatestDataForTypeTheSame(parseData)
    }

    /**
     * 檢查此資料是否有最新資料
     */
    private fun checkHasLatestDataForTypeTheSame(
        dataCollection: List<ChannelEvent.Message.Base>
    ): List<ChannelEvent.Message.Base> {
        // The map is updated while the batch is walked, so a later row for the same target is
        // compared with an earlier row of the same batch, not only with data from previous calls.
        return dataCollection.mapNotNull { base ->
            val target = targetFinder.getTarget(base)

            val oldData = _latestDataMap[target]
            // A record equal to the stored one is not newer: compareTo gives 0, so the map stays
            // untouched and the record is dropped.
            val isLatest = if (oldData == null) {
                //新的股票代號，有最新的資料
                _latestDataMap[target] = base
                true
            } else if (base > oldData) {
                //更新資料
                _latestDataMap[target] = base
                true
            } else {
                false
            }
            if (isLatest) {
                base
            } else {
                null
            }
        }
    }

    /**
     * After clearing, the next record for every target counts as new.
     */
    override fun onDataClear() {
        _latestDataMap.clear()
    }
}
