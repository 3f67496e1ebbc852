package com.privovio.additionalinformation.ext

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * An empty list or a non-numeric first element gives -1.
 */
internal fun List<String>.getProviderId(): Long = this.getOrNull(0)?.toLongOrNull() ?: -1

/**
 * A missing or non-numeric first element falls back to the UNKNOWN type code.
 */
internal fun List<String>.getMarketType(): ChannelEvent.Message.RealTime.CleanSign.MarketType {
    val type = this.getOrNull(0)?.toIntOrNull() ?: ChannelEvent.Message.RealTime.CleanSign.MarketType.UNKNOWN.type
    return ChannelEvent.Message.RealTime.CleanSign.MarketType.getType(type)
}

/**
 * Reads the second element; returns null when it is missing or not an integer.
 */
internal fun List<String>.getFlowGroup(): ChannelEvent.Message.RealTime.CleanSign.MarketType.FlowGroup? {
    val type = this.getOrNull(1)?.toIntOrNull() ?: return null
    return ChannelEvent.Message.RealTime.CleanSign.MarketType.FlowGroup.getGroup(type)
}
