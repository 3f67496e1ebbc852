/*
 * One dated cost-chart point; every value is nullable, so any series may be absent for a date.
 */
package module.usecase.kchart.cost

import java.util.Calendar

data class UseCaseCostDatum(
    val date: Calendar,
    val mainForce: Double?,
    val foreignInvestors: Double?,
    val investmentTrust: Double?,
    val financing: Double?,
    val bollingerBandTop: Double?,
    val bollingerBandAverage: Double?,
    val bollingerBandBottom: Double?
)
