/*
 * Picks a chart period and whether original MACD values are used.
 */
package module.usecase.kchart.subchart.macd

enum class UseCaseMacdType {
  DAY,
  ORIGINAL_DAY,
  WEEK,
  ORIGINAL_WEEK,
  MONTH,
  ORIGINAL_MONTH
}
