/*
 * One dated financing and short-sale row; a number is null when the service value would not parse.
 */
package module.repository.kchart.subchart.financingshortsale

import java.util.Calendar

data class RepositoryFinancingShortSale(
    val date: Calendar,
    val financingBalance: Long?,
    val financingDiff: Long?,
    val shortSaleBalance: Long?,
    val shortSaleDiff: Long?
)
