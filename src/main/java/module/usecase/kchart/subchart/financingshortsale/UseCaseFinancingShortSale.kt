/*
 * One dated point of a series; balance and diff may be null.
 */
package module.usecase.kchart.subchart.financingshortsale

import java.util.Calendar

data class UseCaseFinancingShortSale(
        val date: Calendar,
        val balance: Long?,
        val diff: Long?
)
