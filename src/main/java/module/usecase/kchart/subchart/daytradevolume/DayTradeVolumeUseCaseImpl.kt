/*
 * Turns margin-trade repository rows into UseCaseDayTradeVolume items, one per row and in the same
 * order, adding a combined total volume.
 */
package module.usecase.kchart.subchart.daytradevolume

import io.reactivex.Single

import module.repository.kchart.subchart.margintrade.MarginTradeRepository

class DayTradeVolumeUseCaseImpl(
    private val marginTradeRepository: MarginTradeRepository
) : DayTradeVolumeUseCase {

    override fun getData(stockId: String): Single<List<UseCaseDayTradeVolume>> {
        return marginTradeRepository.getData(stockId).map { dataList ->
            dataList.map {
                // totalVolume is trustVolume plus dayVolume only when both are non-null, otherwise
                // null; e.g. 300 and 200 give 500.
                UseCaseDayTradeVolume(
                    date = it.date,
                    totalVolume = it.dayVolume?.let { day -> it.trustVolume?.plus(day) },
                    trustVolume = it.trustVolume,
                    dayVolume = it.dayVolume
                )
            }
        }
    }
}
