/*
 * Immutable record of one quarter's dividend: cash and share amounts, yield, ex-dividend and
 * payment dates, close price and recovery figures.
 */
package module.usecase.dividend

data class DividendHistory(
    val quarter: String,
    val cashDividend: Double,
    val shareDividend: Double,
    val dividendYield: Double,
    val cashExDividendDate: String,
    val cashPaymentDate: String,
    val closePrice: Double,
    val averageDividendYield: Double,
    val averageRecoverDividendDate: Double,
    val recoverDividendDate: Int,
    val shareExDividendDate: String,
    val sharePaymentDate: String
)
