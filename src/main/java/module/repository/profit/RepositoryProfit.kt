/*
 * Immutable record of one quarter's profit figures, which ProfitRepositoryImpl builds and caches
 * as a list.
 */
package module.repository.profit

data class RepositoryProfit(
    val year: Int,
    val quarter: Int,
    val grossProfitInThousand: Long,
    val grossMargin: Double,
    val netProfitInThousand: Long,
    val netMargin: Double,
    val closePrice: Double
)
