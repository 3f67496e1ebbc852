package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Param
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.HistoryCacheStatus
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * 處理歷史資料與快取等相關事情的地方
 */
internal class HistoryCacheHandler {

    /**
     * 用來儲存增補名單被發送過通知的物件
     */
    private val additionParamMap by lazy {
        ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus>()
    }

    /**
     * 歷史資料事件流
     */
    private val historyEventProcessor: PublishProcessor<ChannelEvent> = PublishProcessor.create()

    /**
     * 用來儲存該key(KClass, suffix)目前的 cacheStatus
     */
    private val cacheStatusMap by lazy {
        ConcurrentHashMap<String, HistoryCacheStatus>()
    }

    /**
     * 處理從遠端取得的歷史原始資料：存入快取並發送通知，數量不足時再透過 [fetchFormLocal] 取得更多歷史資料
     */
    private suspend fun dealWithRemoteRawData(
        configuration: SubscriptionConfiguration.Additional.History,
        param: Param,
        historyDataList: List<List<String>>,
        requireCount: Int
    ) {
        val suffix = getSuffix(configuration, param.target)
        val saveType = getSaveType(configuration.kClass, suffix)
        val latestCache = cacheStatusMap[saveType]?.base

        // NonCancellable keeps the cache write and the split from being abandoned halfway if the
        // caller is cancelled, so the saved cache and the messages sent stay consistent.
        val (allMessages, newMessages) = withContext(ioDispatcher + NonCancellable) {
            val now = getCacheExpiredTime(configuration)
            //inject every value to map, and sort it, we need a result to save in local and give it by channel event
            val saveDataWithComparisonRaw = withContext(operatorDispatcher) {
                // Sorting before pairing keeps the saved list and the sent list in ascending
                // order, and the last element is the greatest.
                historyDataList.asSequence()
                    .map { raw -> configuration.parser.parse(raw) }
                    .sorted()
                    .map { base ->
                        val key = configuration.comparisonProvider.get(base)
                        key to base
                    }.toList()
            }

            //filter all smaller and equal value
            val filterOriginList = saveDataWithComparisonRaw.filter {
                // With no cached base every record counts as new; otherwise only records strictly
                // greater than the base are kept, so re-fetched or equal records are not saved or
                // sent twice.
                latestCache?.let { message ->
                    message < it.second
                } ?: true
            }

            if (filterOriginList.isNotEmpty()) {
                //save to local
                val element = filterOriginList.map {
                    val key = it.first
                    val origin = configuration.parser.toOrigin(it.second)
                    key to origin
                }
                saveToAdditionCache(suffix, configuration.kClass, now.timeInMillis, configuration.version, element)
            }

            saveDataWithComparisonRaw to filterOriginList
        }

        //如果有新的歷史資料
        if (newMessages.isNotEmpty()) {
            val type = ChannelEvent.Message.History.Addition(
                kClass = configuration.kClass,
                data = newMessages.map {
                    configuration.parser.toOrigin(it.second)
                }
            )
            historyEventProcessor.onNext(type)
        }

        when {
            // This branch is checked first: fewer records than requested means the remote source
            // has run out, so no local fetch is made even if few of them were new.
            allMessages.size < requireCount -> {
                //如果拿到的歷史資料比預期的少（因為這就是最後一筆資料了），然後標示為資料拉取完成
                val status = cacheStatusMap[saveType]
                val newStatus = status?.copy(isEnd = true)
                    ?: HistoryCacheStatus(base = allMessages.lastOrNull()?.second, isEnd = true)
                cacheStatusMap[saveType] = newStatus
            }

            // Example: requireCount 20, 20 records fetched, 5 newer than the cache; 15 more are
            // then asked for locally.
            newMessages.size < requireCount -> {
                //計算剩下要多少資料
                val needCount = requireCount - newMessages.size
                //以最新的一筆作為基準，沒有的話使用快取中的基準
                val base = newMessages.lastOrNull()?.second ?: latestCache ?: return
                val pairValue = configuration.comparisonProvider.get(base)

                //取得剩下的歷史資料
                fetchFormLocal(
                    configuration,
                    param,
                    base,
                    pairValue,
                    needCount
                )
            }
        }
    }
}
