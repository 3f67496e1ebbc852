/*
 * Supplies a fresh empty concurrent map that holds an AdditionSendStatus for each pair of type and
 * string.
 */
package com.privovio.additionalinformation.model.subscription

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * 創建已送出的 addition 參數集合
 *
 * @return 成功回到一個空的 map 集合
 */
internal object AdditionParamMapFactory : () -> ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus> {
    /**
     * Each call builds a new map, so callers do not share entries.
     */
    override fun invoke(): ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus> =
        ConcurrentHashMap()
}
