/*
 * Fetches values from the web layer for one real-time subscription parameter, then caches and
 * publishes the result. On success, the fetched data is saved with an expiry unless the cache
 * strategy is Non, and is then emitted as a RealTime history message. On failure, an Error event
 * carrying the throwable is emitted instead. The cache writes run under NonCancellable, so they
 * finish even if the caller is cancelled, and the message is emitted only after they complete.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.util.CalendarUtil
import com.privovio.backend2.additioninformationrevisit.service.api.getmultiple.IGetMultipleValue
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * 從雲端取得資料
 */
internal suspend fun MultipleSubscriptionHandler.fetchRemoteMultipleData(
    configuration: SubscriptionConfiguration.RealTime,
    param: String
) {
    val columnNames = configuration.subscribeChannel.columnNames
    val dataType = configuration.dataType
    val keyNamePath = configuration.subscribeChannel.keyNamePath
    // The raw param is the only key value passed to getMultiple.
    val key: IGetMultipleValue = object : IGetMultipleValue {
        override fun getValue(): String = param
    }
    val remoteResult = webImpl.getMultiple(dataType, columnNames, keyNamePath, key)
    remoteResult.fold(
        onSuccess = { newConnectedValue ->
            /*
            成功取回資料
             */
            val apiExcelTime = newConnectedValue
            withContext(ioDispatcher + NonCancellable) {
                /*
                塞到暫存中
                 */
                if (configuration.cacheStrategy == CacheStrategy.Non) {
                    // With CacheStrategy.Non nothing is written, but the fetched data is still
                    // emitted below.
                    return@withContext
                }

                // The expiry comes from the current Taiwan time and the cache strategy, computed
                // on the operator dispatcher.
                val expiredTime = withContext(operatorDispatcher) {
                    cacheTimeCalculator.getExpiredTime(
                        nowTime = CalendarUtil.getTaiwanTime(),
                        cacheStrategy = configuration.cacheStrategy
                    )
                }
                // One suffix keys both the strategy record and the cached data, so the two stay
                // paired for the same configuration and param.
                val key = getSuffix(
                    configuration = configuration,
                    subscribeValue = param
                )
                //更新快取日期
                expiredTime.saveToLocalStrategy(
                    suffix = key,
                    type = configuration.kClass,
                    version = configuration.version
                )

                //更新快取資料
                apiExcelTime.saveToAdditionCache(
                    suffix = key,
                    type = configuration.kClass,
                    expiredTime = expiredTime.timeInMillis,
                    version = configuration.version
                )
            }

            historyEventProcessor.onNext(
                ChannelEvent.Message.History.RealTime(
                    kClass = configuration.kClass,
                    dataCollection = apiExcelTime
                )
            )
        },
        onFailure = { error ->
            historyEventProcessor.onNext(
                ChannelEvent.Error(
                    kClass = configuration.kClass,
                    throwable = error
                )
            )
        }
    )
}
