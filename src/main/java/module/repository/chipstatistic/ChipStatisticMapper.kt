/*
 * Converts a data-service chip statistic into the repository model. The numeric fields are copied
 * unchanged, and the integer main-force code is translated into an enum.
 */
package module.repository.chipstatistic

import com.privovio.mobilebackend.dataservice.model.ChipStatistic
import io.reactivex.functions.Function

/**
 * As an RxJava Function, the object can be passed directly to map on a Single.
 */
internal object ChipStatisticMapper : Function<ChipStatistic, RepositoryChipStatistic> {

    override fun apply(dataModel: ChipStatistic): RepositoryChipStatistic {
        return RepositoryChipStatistic(
            chipConcentration = dataModel.chipConcentration,
            chipConcentrationRate = dataModel.chipConcentrationRate,
            totalVolume = dataModel.totalVolume,
            chipEquityRate = dataModel.chipEquityRate,
            volumeEquityRate = dataModel.volumeEquityRate,
            mainForce = when (dataModel.mainForce) {
                // Codes 1 through 5 map in order from LargeBuy to LargeSell; any other code, such
                // as 0 or 6, falls back to Evenly, the same as code 3.
                1 -> RepositoryChipStatistic.MainForce.LargeBuy
                2 -> RepositoryChipStatistic.MainForce.SmallBuy
                3 -> RepositoryChipStatistic.MainForce.Evenly
                4 -> RepositoryChipStatistic.MainForce.SmallSell
                5 -> RepositoryChipStatistic.MainForce.LargeSell
                else -> RepositoryChipStatistic.MainForce.Evenly
            }
        )
    }
}
