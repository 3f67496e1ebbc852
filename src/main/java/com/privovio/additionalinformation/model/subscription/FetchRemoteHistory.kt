/*
 * Fetches remote history for a real-time subscription, caches it locally according to its cache
 * strategy, then publishes it. A failed fetch becomes a ChannelEvent.Error on
 * historyEventProcessor. A successful list is saved twice under one table suffix, once as a
 * strategy record and once as cache rows, both with the same expiry. The History.RealTime event is
 * emitted after the caching block, whether or not caching ran.
 */
package com.privovio.additionalinformation.model.subscription

import androidx.annotation.WorkerThread
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.util.CalendarUtil
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * 透過 Api 撈取資料
 */
@WorkerThread
internal suspend fun SimpleSubscriptionHandler.fetchRemoteHistory(configuration: SubscriptionConfiguration.RealTime) {
    webImpl.getAll(columns = configuration.subscribeChannel.columnNames,
                   dataType = configuration.dataType)
        .onFailure { throwable ->
            historyEventProcessor.onNext(ChannelEvent.Error(kClass = configuration.kClass,
                                                            throwable = throwable))
        }.onSuccess { fetchList ->
            withContext(ioDispatcher + NonCancellable) {
                //不處理 Non 策略
                if (configuration.cacheStrategy == CacheStrategy.Non)
                    // This only leaves the caching block, so with the Non strategy nothing is
                    // stored but the fetched list is still emitted below.
                    return@withContext

                // The expiry comes from the current Taiwan time and the strategy. Its timeInMillis
                // is reused for the cache rows, so the strategy record and the rows expire
                // together. The enclosing NonCancellable context lets both saves finish even if
                // the caller is cancelled.
                val expireTime = withContext(operatorDispatcher) {
                    cacheTimeCalculator.getExpiredTime(CalendarUtil.taiwanTime,
                                                       configuration.cacheStrategy)
                }

                // Both saves use this suffix, which is the channel's class name, so the strategy
                // record and the cached rows end up in matching tables.
                val tableName = configuration.subscribeChannel::class.simpleName.toString()
                //儲存 Local 中的可操作性資料
                expireTime.saveToLocalStrategy(
                    suffix = tableName,
                    type = configuration.kClass,
                    version = configuration.version
                )

                //儲存至 Local 中 ADD_CACHE 表格中
                fetchList.saveToAdditionCache(
                    suffix = tableName,
                    type = configuration.kClass,
                    expiredTime = expireTime.timeInMillis,
                    version = configuration.version
                )
            }

            //發送此資料
            historyEventProcessor.onNext(
                ChannelEvent.Message.History.RealTime(
                kClass = configuration.kClass,
                dataCollection = fetchList
            ))
        }
}
