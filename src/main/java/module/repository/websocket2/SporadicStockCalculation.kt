/*
 * Holds one trade tick of a sporadic stock as a channel message, with prices, volumes and a
 * transaction type code; ticks order among themselves by serial number and use the base ordering
 * against other message types.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class SporadicStockCalculation(
  val commKey: String,
  val closePrice: Double,
  val tickVolume: Long,
  val totalVolume: Long,
  val priceChangedPercentage: Double,
  val priceChanged: Double,
  val dealTimeInMillis: Long,
  val transactionType: Byte,
  val serialNumber: Int,
  val highestPrice: Double,
  val lowestPrice: Double,
  val openPrice: Double,
  val dealBidPrice: Double,
  val dealAskPrice: Double,
  val bidVolume: Long,
  val askVolume: Long,
  val neutralVolume: Long,
  val averagePrice: Double
) : ChannelEvent.Message.Base() {
  companion object {
    const val DATA_TYPE = "SporadicStockCalculation"

    /** 買進 */
    const val TRANSACTION_TYPE_BID: Byte = 0

    /** 賣出 */
    const val TRANSACTION_TYPE_ASK: Byte = 1

    /** 中立 */
    const val TRANSACTION_TYPE_NEUTRAL: Byte = 2
  }

  override fun compareTo(other: ChannelEvent.Message.Base): Int {
    return when (other) {
      is SporadicStockCalculation -> {
        // Compares serial numbers only, so serial 5 sorts before serial 7, and equal serials give
        // 0 even when the other fields differ.
        serialNumber.compareTo(other = other.serialNumber)
      }

      else -> {
        super.compareTo(other)
      }
    }
  }
}
