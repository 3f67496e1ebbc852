/*
 * Holds one stock-picking result (close price, change, change percentage, the realtime and chip
 * condition codes, serial number) as a channel message. Against a SporadicStockCalculation it
 * orders by serial number, and against anything else it uses the base ordering.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 選股策略
 */
data class ChipsKStockPicking(
    val stockId: String,
    val closePrice: Double,
    val timeInMillis: Long,
    val priceChanged: Double,
    val priceChangedPercentage: Double,
    val realtimeCondition: Int,
    val chipCondition: Int,
    val serialNumber: Int,
) : ChannelEvent.Message.Base() {

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is SporadicStockCalculation) {
            this.serialNumber.compareTo(other.serialNumber)
        } else {
            super.compareTo(other)
        }
    }

    companion object {

        /**
         * Type tag string for this message kind.
         */
        const val DATA_TYPE = "ChipsKStockPicking"
    }
}
