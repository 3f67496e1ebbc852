/*
 * Holds one date's holding rates for three holder groups. A rate is null when the backend's value
 * did not parse.
 */
package module.repository.kchart.subchart.holdingrate

import java.util.Calendar

data class RepositoryHoldingRate(val date: Calendar,
                                 val employeeHoldingRate: Double?,  //員工持股比率
                                 val majorHoldingRate: Double?,     //大戶持股比率
                                 val retailHoldingRate: Double?     //散戶持股比率
) {
}
