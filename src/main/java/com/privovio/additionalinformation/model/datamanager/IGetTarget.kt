/*
 * Single-method contract; implementations choose which fields of a base message form the
 * identifier.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 取得當前資料辨識碼，最終會作成該資料存碼的Key
 */
interface IGetTarget {

    fun getTarget(data: ChannelEvent.Message.Base): String

}
