/*
 * One KD point per date, where either value may be null.
 */
package module.usecase.kchart.subchart.kd

import java.util.Calendar

data class UseCaseKd(val date: Calendar, val kValue: Double?, val dValue: Double?)
