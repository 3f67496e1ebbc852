/*
 * Use-case row of financial rate data: a type, a title and item strings.
 */
package module.usecase.financialrate

data class UseCaseFinancialRate constructor(
  val useCaseFinancialRateType: UseCaseFinancialRateType,
  val itemTitle: String,
  val items: List<String>
)
