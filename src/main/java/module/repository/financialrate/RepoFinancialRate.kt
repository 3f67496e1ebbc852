/*
 * One financial-rate column: type, title and cell values in row order.
 */
package module.repository.financialrate

data class RepoFinancialRate(
    val repoFinancialRateType: RepoFinancialRateType = RepoFinancialRateType.UNDEFINED,
    val itemTitle: String,
    val items: List<String>
)
