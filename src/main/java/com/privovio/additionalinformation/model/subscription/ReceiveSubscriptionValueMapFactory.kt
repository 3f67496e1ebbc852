/*
 * Each call returns a new empty ConcurrentHashMap, so callers get separate maps rather than one
 * shared instance.
 */
package com.privovio.additionalinformation.model.subscription

import java.util.concurrent.ConcurrentHashMap

/**
 * 建立以 [HistoryReceiveKey] 對應接收值的執行緒安全對照表
 */
internal object ReceiveSubscriptionValueMapFactory : () -> ConcurrentHashMap<HistoryReceiveKey, Any> {
    override fun invoke(): ConcurrentHashMap<HistoryReceiveKey, Any> = ConcurrentHashMap()
}
