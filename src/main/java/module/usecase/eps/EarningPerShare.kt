/*
 * Immutable quarterly earnings record with EPS, non-operating and pre-tax figures, margin and
 * close price.
 */
package module.usecase.eps

data class EarningPerShare(
    val year: Int,
    val quarter: Int,
    val earningPerShare: Double,
    val nonOperatingRevenueInThousand: Long,
    val profitBeforeTaxInThousand: Long,
    val nonOperatingMargin: Double,
    val closePrice: Double
)
