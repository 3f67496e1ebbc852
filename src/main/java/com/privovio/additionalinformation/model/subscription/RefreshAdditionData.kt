/*
 * Forces a history refresh 30 seconds after the call: it ensures a data manager exists for the
 * configuration, then fetches with force set, using the params held in the shared reference after
 * the wait.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 主動刷新資料
 * @param handler 目標Cache
 * @param configuration 訂閱參數
 * @param cacheParams 取得歷史訊息參數
 */
internal suspend fun refreshAdditionData(
    handler: TargetCacheHandler,
    configuration: SubscriptionConfiguration,
    cacheParams: Ref.ObjectRef<List<IHistoryParam>>
) {
    // NonCancellable keeps the wait and the fetch running even if the calling coroutine is
    // cancelled in those 30 seconds.
    withContext(
        NonCancellable
    ) {
        // 延遲 30 秒後刷新資料
        delay(30_000)
        handler.checkOrCreateDataManager(configuration = configuration)
        // 要取得的歷史訊息參數
        val historyParams = cacheParams.element
            .toTypedArray()
        handler.fetchHistory(
            configuration = configuration,
            params = historyParams,
            force = true
        )
    }
}
