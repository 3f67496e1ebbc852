/*
 * Holds a date string with the bought and sold volumes for it.
 */
package module.usecase.brokeragebranchtradehistory

data class BrokerageBranchTrade(
    val date: String,
    val boughtVolume: Int,
    val soldVolume: Int
)
