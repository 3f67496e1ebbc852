/*
 * Fetches target rows from the remote API for a configuration whose recover is Recover.Target,
 * caches them when the strategy allows, and then publishes them as an Addition history event. A
 * failed request is published as an error event and ends the call. The cache write runs on the IO
 * dispatcher under NonCancellable, so cancelling the caller does not interrupt a write that has
 * started.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.util.CalendarUtil
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun TargetCacheHandler.fetchAdditionTargetBlock(
    configuration: SubscriptionConfiguration.Additional,
    params: Array<out IHistoryParam>
) {
    val isNeedToCache = configuration.cacheStrategy !is CacheStrategy.Non
    // Any other recover type returns quietly, with no request and no event.
    val recover = configuration.recover as? Recover.Target ?: return
    val targetParams = params.map { it.getParam(Api.Target) }
    val displayData = webImpl.getTarget(
        configuration.dataType,
        recover.columns,
        recover.keyNamePath,
        targetParams
    ).getOrElse {
        // Nothing is cached or published as data after a failure.
        historyEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, it))
        return
    }
    withContext(ioDispatcher + NonCancellable) {
        // 計算快取到期時間
        val cacheExpiredTime = withContext(operatorDispatcher) {
            with(cacheTimeCalculator) {
                getExpiredTime(CalendarUtil.getTaiwanTime(), configuration.cacheStrategy)
            }
        }

        // An empty result or the Non strategy skips caching, but the data is still published
        // below.
        if (displayData.isNotEmpty() && isNeedToCache) {
            val key = configuration.getSaveSuffix(params)
            cacheExpiredTime.saveToLocalStrategy(key, configuration.kClass, configuration.version)
            displayData.saveToAdditionCache(
                key,
                configuration.kClass,
                cacheExpiredTime.timeInMillis,
                configuration.version,
            )
        }
    }

    historyEventProcessor.onNext(
        ChannelEvent.Message.History.Addition(
            configuration.kClass,
            displayData
        )
    )
}
