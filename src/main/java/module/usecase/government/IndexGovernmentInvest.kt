/*
 * Holds one date's bought, sold and combined bought-sold proportions and amounts.
 */
package module.usecase.government

data class IndexGovernmentInvest(
    val date: String,
    val boughtProportion: Double,
    val soldProportion: Double,
    val boughtSoldProportion: Double,
    val boughtAmount: Double,
    val soldAmount: Double,
    val boughtSoldAmount: Double
)
