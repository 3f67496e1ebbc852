/*
 * Holds one dated RSI point; either value may be null.
 */
package module.usecase.kchart.subchart.rsi

import java.util.Calendar

data class UseCaseRsi(
  val date: Calendar,
  val rsi5: Double?,
  val rsi10: Double?
)
