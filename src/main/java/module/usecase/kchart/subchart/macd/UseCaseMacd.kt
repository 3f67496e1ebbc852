/*
 * Holds one dated MACD point, whose values may be null.
 */
package module.usecase.kchart.subchart.macd

import java.util.Calendar

data class UseCaseMacd(
  val date: Calendar,
  val dif: Double?,
  val macd: Double?,
  val difMinusMacd: Double?
)
