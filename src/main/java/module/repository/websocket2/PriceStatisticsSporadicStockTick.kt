/*
 * Holds one odd-lot price level: bid, ask and neutral volume traded at tickPrice for one commKey,
 * stamped with the serial number of the last tick merged into it.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 分價統計揭示檔(零股)
 */
data class PriceStatisticsSporadicStockTick(
    val serialNumber: Int,
    val commKey: String,
    val bidVolume: Long,
    val askVolume: Long,
    val neutralVolume: Long,
    val tickPrice: Double,
) : ChannelEvent.Message.Base() {

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if(other is PriceStatisticsSporadicStockTick) {
            // Two ticks order by serial number, ascending, so a later tick sorts after an earlier
            // one. Other message types use the base ordering.
            this.serialNumber.compareTo(other.serialNumber)
        } else {
            super.compareTo(other)
        }
    }

    companion object {

        const val DATA_TYPE = "PriceStatistics<SporadicStockTick>"
    }
}
