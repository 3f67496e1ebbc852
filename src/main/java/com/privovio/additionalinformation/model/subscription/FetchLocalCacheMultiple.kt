/*
 * Reads cached addition records for a subscription and publishes the ones that match the requested
 * target, sorted, as one history event.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 從本地快取取得符合目標的 addition 歷史資料並通知
 *
 * @param configuration 訂閱的參數
 * @param param 本次要拿取歷史資料的參數
 * @param nowTime 用來判斷快取是否過期的時間
 */
internal suspend fun MultipleCacheHandler.fetchLocalCacheMultipleBody(
    configuration: SubscriptionConfiguration.Additional,
    param: IHistoryParam,
    nowTime: Calendar = Calendar.getInstance()
) {
    val suffix = getSuffix(configuration, param)
    // The suffixed save type, nowTime and the version together select the rows.
    val cacheList = additionDao.getAll(
        type = configuration.kClass.getSaveType(suffix),
        timeStamp = nowTime.timeInMillis,
        version = configuration.version
    )
    val outputDataPair = withContext(operatorDispatcher) {
        val parser = configuration.parser
        val targetFinder = configuration.targetFinder
        // Rows that fail to parse, or whose target differs from param.target, are dropped. For
        // rows A, B and C, where B fails to parse and C has another target, only A remains.
        cacheList.mapNotNull {
            val base = parser.parse(it.value) ?: return@mapNotNull null
            val target = targetFinder.getTarget(base)
            if (param.target == target) {
                Pair(it.value, base)
            } else {
                null
            }
        }.sortedBy {
            it.second
        }
    }

    historyEventProcessor.onNext(
        ChannelEvent.Message.History.Addition(
            kClass = configuration.kClass,
            dataCollection = outputDataPair.map { it.first }
        )
    )
}
