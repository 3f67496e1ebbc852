/*
 * Closed set of volume request parameters: every variant carries stockId, and two variants add a
 * broker id or a data count.
 */
package module.usecase.kchart.subchart.volume

sealed class VolumeParam(open val stockId: String) {
  data class Normal(override val stockId: String) : VolumeParam(stockId)
  data class MysteryBroker(override val stockId: String, val brokerId: String) : VolumeParam(stockId)
  data class WithDataCount(override val stockId: String, val dataCount: Int) : VolumeParam(stockId)
}
