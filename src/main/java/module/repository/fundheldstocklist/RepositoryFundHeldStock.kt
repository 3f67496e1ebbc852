/*
 * Holds one stock's latest-month holding plus its change against the previous month.
 */
package module.repository.fundheldstocklist

data class RepositoryFundHeldStock(
    val stockId: String,
    val stockName: String,
    val investingPercentage: Double,
    val heldThousandShare: Long,
    val isHeldChangedValid: Boolean, //當此flag = false，則heldChanged 為無效值
    val heldChanged: Long
)
