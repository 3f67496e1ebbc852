package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 對於所有訂閱資料進行連續性定義。
 */
interface ContinuityDefinition {

    /**
     * 判斷兩個 basic 是否連續
     * @return true return are continuity.
     */
    fun define(before: ChannelEvent.Message.Base, after: ChannelEvent.Message.Base): Boolean
}
