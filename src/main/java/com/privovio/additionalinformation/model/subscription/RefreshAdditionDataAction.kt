/*
 * Refreshes history through the shared MultipleCacheHandler for one configuration and parameter
 * array, ignoring any cached state because force is true.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * 等待 30 秒後強制重新取得歷史資料，過程不受取消影響
 */
internal class RefreshAdditionDataAction(
    private val handler: MultipleCacheHandler,
    private val configuration: SubscriptionConfiguration,
    private val params: Array<IHistoryParam>
) {

    suspend operator fun invoke() {
        withContext(NonCancellable) {
            // The delay is 1000 * 30 = 30,000 ms.
            delay(1000 * 30)
            // Checking or creating the data manager first means fetchHistory always runs after
            // that step for this configuration.
            handler.checkOrCreateDataManager(configuration)
            handler.fetchHistory(
                configuration = configuration,
                params = params,
                force = true
            )
        }
    }
}
