/*
 * Fetches one target's data from the web API and turns the outcome into exactly one event on
 * historyEventProcessor: an Error on failure, otherwise a RealTime history carrying the fetched
 * list. On success, and unless the cache strategy is Non, the list and its expiry time are first
 * written to the local cache under the same key fetchFromLocalWork reads.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.util.CalendarUtil

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * get from web api.
 */
internal suspend fun TargetSubscriptionHandler.fetchFromRemoteWork(
    configuration: SubscriptionConfiguration.RealTime,
    param: String
) {
    val result = webImpl.getTarget(
        queryColumns = configuration.subscribeChannel.columnNames,
        dataType = configuration.dataType,
        keyName = configuration.subscribeChannel.keyNamePath,
        keys = listOf(param)
    )

    // A failure emits only the Error event and returns, so nothing is cached and no history event
    // follows.
    result.exceptionOrNull()?.let { exception ->
        //error message
        historyEventProcessor.onNext(
            ChannelEvent.Error(
                kClass = configuration.kClass,
                throwable = exception
            )
        )
        return
    }

    val list = result.getOrThrow()

    // NonCancellable lets the expiry and data writes run to the end even if the caller is
    // cancelled meanwhile; the history event is sent only after this block returns.
    withContext(ioDispatcher + NonCancellable) {
        //無快取策略時不儲存
        if (configuration.cacheStrategy == CacheStrategy.Non) {
            return@withContext
        }
        //取得cache過期時間
        val newExpired = withContext(operatorDispatcher) {
            cacheTimeCalculator.getExpiredTime(CalendarUtil.taiwanTime, configuration.cacheStrategy)
        }
        // Same key shape as the local read: a channel class named A with param B gives "AB", so a
        // change here must match fetchFromLocalWork or cached data is never found.
        val cacheKey = configuration.subscribeChannel::class.simpleName + param

        //儲存快取過期時間
        newExpired.saveToLocalStrategy(
            suffix = cacheKey,
            type = configuration.kClass,
            version = configuration.version
        )

        //儲存資料到快取
        list.saveToAdditionCache(
            suffix = cacheKey,
            type = configuration.kClass,
            expiredTime = newExpired.timeInMillis,
            version = configuration.version
        )
    }

    historyEventProcessor.onNext(
        ChannelEvent.Message.History.RealTime(
            kClass = configuration.kClass,
            dataCollection = list
        )
    )
}
