package com.privovio.additionalinformation.model.subscription

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * 建立補充參數與傳送狀態的對應表
 *
 */
internal object AdditionParamMapFactory: () -> ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus> {
    /**
     * Each call returns a new empty map, so callers never share state; entries are keyed by class
     * plus parameter string.
     */
    override fun invoke(): ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus> {
        return ConcurrentHashMap()
    }
}
