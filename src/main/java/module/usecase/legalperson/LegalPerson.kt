/*
 * Per-date record of a stock's bought-sold figures for each investor group, plus a close price.
 */
package module.usecase.legalperson

import java.util.Calendar

data class LegalPerson(
  val date: Calendar,
  val foreignBoughtSold: Int,
  val entrustBoughtSold: Int,
  val dealerBoughtSold: Int,
  val institutionalInvestorsBoughtSold: Int,
  val closePrice: Double
)
