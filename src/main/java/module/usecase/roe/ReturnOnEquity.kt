/*
 * One quarter's return-on-equity figures, amounts in thousands, plus a closing price.
 */
package module.usecase.roe

data class ReturnOnEquity(
    val year: Int,
    val quarter: Int,
    val netProfitInThousand: Long,
    val assetInThousand: Long,
    val equityInThousand: Long,
    val returnOnEquity: Double,
    val closePrice: Double
)
