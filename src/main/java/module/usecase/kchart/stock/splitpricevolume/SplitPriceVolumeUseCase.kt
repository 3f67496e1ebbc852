/*
 * Loads a stock's split-price volume records from the repository on the IO scheduler and groups
 * them by date. Each date is paired with its list of price and volume pairs. getSplitPriceVolumes
 * unwraps the repository response into its record list. getSplitPriceVolumesByDate drops
 * incomplete records and then groups the rest.
 */
package module.usecase.kchart.stock.splitpricevolume

import com.privovio.mobilebackend.mobileService.model.kchart.stock.splitpricevolume.SplitPriceVolume

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import module.repository.kchart.stock.SplitPriceVolumeRepository

/**
 * 分價量
 */
class SplitPriceVolumeUseCase(
    private val splitPriceVolumeRepository: SplitPriceVolumeRepository
) {
    /**
     * 分價量(以日期分類)
     * @return [List]<first:日期, second:[List]<first:價格, second:成交量>>
     */
    fun getSplitPriceVolumesByDate(
        stockId: String,
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<List<Pair<String, List<Pair<Double, Long>>>>> {
        // Records for which propertiesAllNotNull returns false are dropped here, and the !!
        // operators below depend on this filter running first.
        return getSplitPriceVolumes(stockId, fetchCount, forceFromNetwork)
            .flattenAsObservable { it }
            .filter { SplitPriceVolume.propertiesAllNotNull(it) }
            .toList()
            .map {
                if (it.isNullOrEmpty()) {
                    return@map emptyList<Pair<String, List<Pair<Double, Long>>>>()
                }
                // groupBy keeps dates in first-seen order and each date's pairs in source order;
                // e.g. (d1,10.5,100),(d2,11.0,50),(d1,10.6,30) give
                // [(d1,[(10.5,100),(10.6,30)]),(d2,[(11.0,50)])].
                it.groupBy { it.date!! }
                    .mapValues { (_, splitPriceVolumes) ->
                        splitPriceVolumes.map { splitPriceVolume ->
                            Pair(splitPriceVolume.splitPrice!!, splitPriceVolume.splitVolume!!)
                        }
                    }
                    .toList()
            }
    }

    private fun getSplitPriceVolumes(
        stockId: String,
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<List<SplitPriceVolume>> {
        // The repository call is subscribed on Schedulers.io(), and only the response's
        // splitPriceVolumes list is passed on.
        return splitPriceVolumeRepository.getSplitPriceVolumes(stockId, fetchCount, forceFromNetwork)
            .subscribeOn(Schedulers.io())
            .map { it.splitPriceVolumes }
    }
}
