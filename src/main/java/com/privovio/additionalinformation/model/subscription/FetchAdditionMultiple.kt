/*
 * Fetches several addition records remotely for a subscription, caches them locally with an expiry
 * time, then publishes them as a history event. A failed fetch is published as an error event
 * instead. A recover setting other than Multiple makes the call do nothing.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.backend2.additioninformationrevisit.service.api.getmultiple.IGetMultipleValue
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * 發呼叫去遠端取得 addition 歷史資料（可多筆）
 *
 * @param configuration 訂閱的參數
 * @param param 本次要拿取歷史資料的參數
 */
internal suspend fun MultipleCacheHandler.fetchAdditionMultipleBody(
    configuration: SubscriptionConfiguration.Additional,
    param: IHistoryParam
) {
    // Only the Multiple recover mode supplies columns and a key path; any other mode returns
    // without emitting any event.
    val recover = configuration.recover as? Recover.Multiple ?: return
    val result = webImpl.getMultiple(
        dataType = configuration.dataType,
        columnNames = recover.columns,
        keyNamePath = recover.keyNamePath,
        value = object : IGetMultipleValue {
            override fun getValue(): String {
                return param.getParam(Api.Multiple)
            }
        }
    )
    // On failure the error is emitted and the function stops, so nothing is cached or published as
    // history.
    result.exceptionOrNull()?.let {
        historyEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, it))
        return
    }
    val value = result.getOrThrow()

    //寫入本地快取
    withContext(ioDispatcher + NonCancellable) {
        // NonCancellable lets the cache write finish even if the caller is cancelled during the
        // save.
        val expiredAt = getCacheExpiredTime(configuration)
        // An empty result skips only the cache write; the history event below is still sent with
        // an empty collection.
        if (value.isEmpty()) {
            return@withContext
        }
        val suffix: String = getSuffix(configuration, param)
        expiredAt.saveToLocalStrategy(
            suffix = suffix,
            type = configuration.kClass,
            version = configuration.version
        )

        value.saveToAdditionCache(
            suffix = suffix,
            type = configuration.kClass,
            expiredTime = expiredAt.timeInMillis,
            version = configuration.version
        )
    }

    //通知
    historyEventProcessor.onNext(
        ChannelEvent.Message.History.Addition(
            kClass = configuration.kClass,
            dataCollection = value
        )
    )
}
