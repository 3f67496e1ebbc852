package com.privovio.additionalinformation.model.vo

/**
 * Representation of 出場訊號 (liquidation signal) data
 *
 * @param marketType 類型 market type
 * @param flowGroup 型號 flow group
 */
data class LiquidationSignal(
    val marketType: Int,
    val flowGroup: Int
) : ChannelEvent.Message.Base() {
    companion object {
        /**
         * These name the two Boolean branches of the when in equals, so both cases are covered
         * without an else.
         */
        private const val EQUAL = true
        private const val NON_EQUAL = false

        const val DATA_TYPE = "ILiquidationSignal"
    }

    /**
     * Function used to check whether data is equal or not
     *
     * Notes:
     * If flow group is not unknown, then user is interested in specified type with flow group, we only need to compare on market type and flow group
     * Otherwise user is interested in specified type without flow group, we only need to compare on market type
     * @param other Target data class
     * @return `True` if two objects have same data. `False` otherwise
     */
    override fun equals(other: Any?): Boolean {
        // When this flow group is UNKNOWN, only market type is compared, so the other signal's
        // flow group is ignored.
        return when (other is LiquidationSignal) {
            EQUAL -> {
                //If flow group is not unknown, then user is interested in specified type with flow group,
                if (flowGroup != ChannelEvent.Message.RealTime.CleanSign.MarketType.FlowGroup.UNKNOWN.type) {
                    //we only need to compare on market type and flow group
                    marketType == (other as LiquidationSignal).marketType && flowGroup == other.flowGroup
                }
                else {
                    //Otherwise user is interested in specified type without flow group,
                    //we only need to compare on market type
                    marketType == (other as LiquidationSignal).marketType
                }
            }
            // Any object that is not a LiquidationSignal falls back to the base class equality.
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // The hash comes from the market type only, since equality may ignore the flow group.
        return marketType.hashCode()
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return super.compareTo(other)
    }
}
