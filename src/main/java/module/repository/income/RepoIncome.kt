/*
 * One income column: title, display format and its cell values.
 */
package module.repository.income

data class RepoIncome(
    val repoIncomeType: RepoIncomeType = RepoIncomeType.UNDEFINED,
    val itemTitle: String,
    val items: List<String>
)
