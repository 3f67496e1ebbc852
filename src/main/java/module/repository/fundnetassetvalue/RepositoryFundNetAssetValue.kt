/*
 * One dated net asset value point, as held in memory and in the disk cache.
 */
package module.repository.fundnetassetvalue

import java.util.Calendar

data class RepositoryFundNetAssetValue(
    val date: Calendar,
    val netAssetValue: Double
)
