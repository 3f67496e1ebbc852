/*
 * Maps a base message to the Long used when comparing messages.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 用以提供應作為比較標準的key
 */
interface ComparisonProvider {

    fun get(base: ChannelEvent.Message.Base): Long
}
