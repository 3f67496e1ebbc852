/*
 * Repository-level chip statistic: concentration, volume and equity figures plus the dominant
 * main-force direction.
 */
package module.repository.chipstatistic

data class RepositoryChipStatistic(
    val chipConcentration: Int,
    val chipConcentrationRate: Double,
    val totalVolume: Long,
    val chipEquityRate: Double,
    val volumeEquityRate: Double,
    val mainForce: MainForce
) {
    enum class MainForce {
        LargeBuy, SmallBuy, Evenly, SmallSell, LargeSell
    }
}
