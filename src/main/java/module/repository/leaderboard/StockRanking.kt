/*
 * Holds one leaderboard row: its position counted from 1, stock id and name.
 */
package module.repository.leaderboard

data class StockRanking(
    val rank: Int,
    val stockId: String,
    val stockName: String
)
