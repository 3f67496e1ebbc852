/*
 * Chart period for which RSI data is requested.
 */
package module.usecase.kchart.subchart.rsi

enum class UseCaseRsiType {
  DAY,
  WEEK,
  MONTH
}
