/*
 * A date-keyed point of one holding-rate series, whose rate may be null and can be reassigned.
 */
package module.usecase.kchart.subchart.holdingrate

import java.util.Calendar

data class UseCaseHoldingRate(val date: Calendar, var rate: Double?)
