package com.privovio.additionalinformation.model.vo

/**
 * History event cache snapshot information
 *
 * @param base Information of current history channel event
 * @param hasEnough Whether the currently cached channel events are enough
 */
data class HistoryCacheStatus(
    val base: ChannelEvent.Message.Base?,
    val hasEnough: Boolean
)
