/*
 * Result of a cache lookup: nothing, one base message, or a list of base messages.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent

sealed class Cache {

    object None : Cache()

    data class Single(val base: ChannelEvent.Message.Base) : Cache()

    data class Multiple(val bases: List<ChannelEvent.Message.Base>) : Cache()
}
