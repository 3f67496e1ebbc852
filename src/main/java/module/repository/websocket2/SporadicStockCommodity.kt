package module.repository.websocket2

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class SporadicStockCommodity(
  val commKey: String,
  val commName: String,
  val refPrice: Double,
  val limitUp: Double,
  val limitDown: Double
) : ChannelEvent.Message.Base() {
  companion object {
    const val DATA_TYPE = "SporadicStockCommodity"
  }

  /**
   * Against another commodity message this returns 0, so two commodities compare as equal both
   * ways; other types use the base ordering.
   */
  override fun compareTo(other: ChannelEvent.Message.Base): Int {
    return when (other) {
      is SporadicStockCommodity -> {
        0
      }

      else -> {
        super.compareTo(other)
      }
    }
  }
}
