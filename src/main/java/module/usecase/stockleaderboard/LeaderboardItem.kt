/*
 * Holds one leaderboard row: rank and stock, plus quote fields that stay NaN or zero until a tick
 * fills them.
 */
package module.usecase.stockleaderboard

data class LeaderboardItem(
  val rank: Int,
  val stockId: String,
  val stockName: String,
  val price: Double = Double.NaN,
  val priceChanged: Double = Double.NaN,
  val priceChangedPercentage: Double = Double.NaN,
  val tickTimeInSeconds: Long = 0L,
  val limitUp: Double = Double.NaN,
  val limitDown: Double = Double.NaN
)
