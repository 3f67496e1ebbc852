/*
 * Reads fields of an already comma-split message by fixed positions, turning text into numbers and
 * falling back when a position is missing or not numeric.
 */
package com.privovio.additionalinformation.ext

import com.privovio.additionalinformation.model.DEFAULT_PROVIDER_ID
import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * A missing index and non-numeric text both yield DEFAULT_PROVIDER_ID, which is -1.
 */
internal fun List<String>.getProviderId(): Long = this.getOrNull(ChannelEvent.Message.PROVIDER_ID_POSITION)?.toLongOrNull() ?: DEFAULT_PROVIDER_ID

internal fun List<String>.getMarketType(): ChannelEvent.Message.RealTime.CleanSign.MarketType {
    // An unreadable market type falls back to the UNKNOWN code before lookup, so getType always
    // receives an Int.
    val type = this.getOrNull(ChannelEvent.Message.RealTime.CleanSign.MARKET_TYPE_POSITION)?.toIntOrNull() ?: ChannelEvent.Message.RealTime.CleanSign.MarketType.UNKNOWN.type
    return ChannelEvent.Message.RealTime.CleanSign.MarketType.getType(type)
}

internal fun List<String>.getFlowGroup(): ChannelEvent.Message.RealTime.CleanSign.MarketType.FlowGroup? {
    // Unlike the market type, a missing or non-numeric flow group gives null, not a default group.
    val type = this.getOrNull(ChannelEvent.Message.RealTime.CleanSign.MarketType.FlowGroup.FLOW_GROUP_POSITION)?.toIntOrNull() ?: return null
    return ChannelEvent.Message.RealTime.CleanSign.MarketType.FlowGroup.getGroup(type)
}
