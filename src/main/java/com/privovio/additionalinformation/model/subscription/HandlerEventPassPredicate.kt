/*
 * Passes a pair only when its Boolean is true, such as the keep flag HandlerEventTargetMapper
 * returns; false pairs are dropped.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

/**
 * 判斷主動獲取歷史記錄結果是否符合被選中的特定所需參數股號
 */
internal object HandlerEventPassPredicate : Predicate<Pair<Boolean, ChannelEvent>> {
    override fun test(pair: Pair<Boolean, ChannelEvent>): Boolean {
        return pair.first
    }
}
