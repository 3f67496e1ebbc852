/*
 * Holds one index chip analysis snapshot: net open positions, bought/sold amounts per investor
 * group, and financing and loan changes as Doubles, plus a textual tendency.
 */
package module.usecase.indexanalysis

data class IndexAnalysis(
    val foreignInvestmentNetOpen: Double,
    val foreignInvestmentNetOpenDifference: Double,
    val retailPlayersNetOpen: Double,
    val retailPlayersNetOpenDifference: Double,
    val institutionalInvestorsBoughtSold: Double,
    val foreignInvestmentBoughtSold: Double,
    val investmentTrustBoughtSold: Double,
    val dealerBoughtSold: Double,
    val governmentOwnedStockBoughtSold: Double,
    val financingChange: Double,
    val loanChange: Double,
    val indexTendency: String
)
