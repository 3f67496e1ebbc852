/*
 * One income row, made of its title, its string cells and a type tag.
 */
package module.usecase.income

data class UseCaseIncome(
        val useCaseIncomeType: UseCaseIncomeType,
        val itemTitle: String,
        val items: List<String>
)
