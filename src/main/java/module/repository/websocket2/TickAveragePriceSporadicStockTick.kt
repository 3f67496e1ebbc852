/*
 * Carries one average-price tick for a commodity key as a channel message; it orders against its
 * own kind by serial number and leaves every other message type to the base ordering.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * TickAveragePriceSporadicStockTick
 *
 * @param commKey 編號
 * @param averagePrice 平均價
 * @param serialNumber 序號
 * @param index 索引
 *
 */
data class TickAveragePriceSporadicStockTick(
    val serialNumber: Int,
    val commKey: String,
    val index: Int,
    val averagePrice: Double
) : ChannelEvent.Message.Base() {

    // 同類型資料依序號排序
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if(other is TickAveragePriceSporadicStockTick) {
            // Comparing directly rather than subtracting cannot overflow Int; for example, serial
            // 5 against 3 gives 1, and equal serials give 0.
            when {
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            super.compareTo(other)
        }
    }

    companion object {
        const val DATA_TYPE = "TickAveragePrice<SporadicStockTick>"
    }
}
