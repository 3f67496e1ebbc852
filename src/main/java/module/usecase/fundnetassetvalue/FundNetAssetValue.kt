/*
 * Pairs a calendar date with a fund's net asset value on that date.
 */
package module.usecase.fundnetassetvalue

import java.util.Calendar

data class FundNetAssetValue(
        val date: Calendar,
        val netAssetValue: Double
)
