/*
 * Kinds of financial rate row, matching the repository's types one to one.
 */
package module.usecase.financialrate

enum class UseCaseFinancialRateType {
  UNDEFINED,
  DATE,
  FORMAT_RATE,
  NORMAL
}
