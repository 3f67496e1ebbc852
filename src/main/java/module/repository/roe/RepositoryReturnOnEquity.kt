/*
 * Holds one quarter of return-on-equity data for a stock, with money amounts in thousands.
 */
package module.repository.roe

data class RepositoryReturnOnEquity(
    val year: Int,
    val quarter: Int,
    val netProfitInThousand: Long,
    val assetInThousand: Long,
    val equityInThousand: Long,
    val returnOnEquity: Double,
    val closePrice: Double
)
