/*
 * One quarter's earnings-per-share record for a stock, with revenue and profit figures in
 * thousands.
 */
package module.repository.eps

data class RepositoryEarningPerShare(
    val year: Int,
    val quarter: Int,
    val earningPerShare: Double,

    val nonOperatingRevenueInThousand: Long,
    val profitBeforeTaxInThousand: Long,
    val nonOperatingMargin: Double,

    val closePrice: Double
)
