/*
 * Carries a five-level order book snapshot for one commKey (paired bid and ask prices with their
 * volumes) as a channel message that sorts among its own kind by serialNumber and leaves other
 * comparisons to the base class.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class SporadicStockEntrust(
    val commKey: String,
    val bid1Price: Double,
    val bid1Volume: Long,
    val bid2Price: Double,
    val bid2Volume: Long,
    val bid3Price: Double,
    val bid3Volume: Long,
    val bid4Price: Double,
    val bid4Volume: Long,
    val bid5Price: Double,
    val bid5Volume: Long,
    val ask1Price: Double,
    val ask1Volume: Long,
    val ask2Price: Double,
    val ask2Volume: Long,
    val ask3Price: Double,
    val ask3Volume: Long,
    val ask4Price: Double,
    val ask4Volume: Long,
    val ask5Price: Double,
    val ask5Volume: Long,
    val timeInMillis: Long,
    val serialNumber: Long
) : ChannelEvent.Message.Base() {

    companion object {
        const val DATA_TYPE = "SporadicStockEntrust"
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is SporadicStockEntrust) {
            // Serial 7 against 9 gives a negative result, so 7 sorts first; equal serials give 0
            // whatever the prices.
            serialNumber.compareTo(other.serialNumber)
        } else {
            super.compareTo(other)
        }

    }
}
