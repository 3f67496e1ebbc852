/*
 * One day's foreign, entrust, dealer and combined institutional figures plus the close price, with
 * both parsed and raw dates.
 */
package module.repository.legalperson

import java.util.Calendar

data class RepositoryLegalPerson(
    val date: Calendar,
    val dateString: String,
    val foreignBoughtSold: Int,
    val entrustBoughtSold: Int,
    val dealerBoughtSold: Int,
    val institutionalInvestorsBoughtSold: Int,
    val closePrice: Double
)
