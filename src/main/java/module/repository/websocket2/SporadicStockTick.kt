/*
 * Carries a single trade tick for one commKey (price, volume, change figures and the prevailing
 * bid and ask) as a channel message ordered among ticks by its Int serialNumber.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class SporadicStockTick(
    val serialNumber: Int,
    val commKey: String,
    val tickPrice: Double,
    val tickVolume: Long,
    val totalVolume: Long,
    val priceChangePercentage: Double,
    val priceChange: Double,
    val tickTime: Long,
    val transactionType: Byte,
    val bidPrice: Double,
    val askPrice: Double
) : ChannelEvent.Message.Base() {

    companion object {
        const val DATA_TYPE = "SporadicStockTick"
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is SporadicStockTick) {
            serialNumber.compareTo(other.serialNumber)
        } else {
            // Any other message type, including SporadicStockEntrust, is ordered by the base class
            // comparison instead.
            super.compareTo(other)
        }
    }
}
