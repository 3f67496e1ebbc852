/*
 * One dated point of a holdings series; every value except the date may be null.
 */
package module.usecase.kchart.subchart.foundation

import java.util.Calendar

data class UseCaseFoundation(
        val date: Calendar,
        val inventory: Long?,
        val inventoryRate: Double?,
        val volume: Long?
)
