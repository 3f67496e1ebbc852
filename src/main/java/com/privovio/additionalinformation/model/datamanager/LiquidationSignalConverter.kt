/*
 * Converts both ways between a CleanSign event and a LiquidationSignal, storing market type and
 * flow group as integer codes.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal

class LiquidationSignalConverter {

    /**
     * A null flow group is stored as -1, so flowGroup is never null in the LiquidationSignal.
     */
    fun parse(data: ChannelEvent.Message.RealTime.CleanSign): LiquidationSignal =
        LiquidationSignal(marketType = data.marketType.type, flowGroup = data.flowGroup?.type ?: -1)

    /**
     * Both codes go back through the lookup functions, so the -1 from a null group reaches
     * getGroup as is.
     */
    fun parse(data: LiquidationSignal): ChannelEvent.Message.RealTime.CleanSign =
        ChannelEvent.Message.RealTime.CleanSign(
            marketType = ChannelEvent.Message.RealTime.CleanSign.MarketType.getType(data.marketType),
            flowGroup = ChannelEvent.Message.RealTime.CleanSign.MarketType.FlowGroup.getGroup(data.flowGroup)
        )
}
