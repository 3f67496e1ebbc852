/*
 * Loads day K data and split price-volume data for one stock together and returns both as one
 * pair. Day rows are sorted by date, and rows missing any price or change field are dropped. The
 * remaining rows become KSplitChartDatumUseCase values, while the split list is reversed as
 * received. The two lists are returned side by side, and nothing here matches them up by date.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume

import com.privovio.chipk.extension.toyyyyMMdd
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.Pair
import module.usecase.kchart.maink.KDataUseCase
import module.usecase.kchart.maink.UseCaseKDataType
import module.usecase.kchart.maink.UseCaseKDatum
import module.usecase.kchart.stock.splitpricevolume.SplitPriceVolumeUseCase

class KSplitChartUseCase(
    private val kDataUseCase: KDataUseCase,
    private val splitPriceVolumeUseCase: SplitPriceVolumeUseCase,
) {

    /**
     * forceFromNetwork reaches only the split request; the day K request always takes just
     * stockId, fetchCount and DAY.
     */
    fun getDayKLineAndVolumeData(
        stockId: String,
        fetchCount: Int,
        forceFromNetwork: Boolean = false,
    ): Single<Pair<List<KSplitChartDatumUseCase>, List<Pair<String, List<Pair<Double, Long>>>>>> {
        // Zip emits once both sources succeed, and an error from either fails the whole result.
        return Single.zip(
            getDayKLineData(stockId, fetchCount),
            getSplitPriceVolumesByDate(stockId, fetchCount, forceFromNetwork),
            { kSplitChartData, volumes ->
                return@zip Pair(kSplitChartData, volumes)
            }
        )
            .subscribeOn(Schedulers.io())
    }

    private fun getDayKLineData(
        stockId: String,
        fetchCount: Int,
    ): Single<List<KSplitChartDatumUseCase>> {
        // Sorting runs before filtering, so kept rows stay in ascending date order; a row with all
        // prices but a null totalVolume yields totalVolume 0.
        return kDataUseCase.getData(
            stockId,
            fetchCount,
            UseCaseKDataType.DAY
        )
            .map { dayKDatumUseCases ->
                dayKDatumUseCases.sortedBy { it.date }
                    .mapNotNull { datum: UseCaseKDatum ->
                        if (datum.openPrice != null
                            && datum.highestPrice != null
                            && datum.lowestPrice != null
                            && datum.closingPrice != null
                            && datum.priceChange != null
                            && datum.quoteChange != null
                        ) {
                            KSplitChartDatumUseCase(
                                datum.date.timeInMillis.toyyyyMMdd(),
                                datum.openPrice.toFloat(),
                                datum.highestPrice.toFloat(),
                                datum.lowestPrice.toFloat(),
                                datum.closingPrice.toFloat(),
                                datum.priceChange.toFloat(),
                                datum.quoteChange.toFloat(),
                                datum.totalVolume ?: 0L
                            )
                        } else {
                            // A row lacking any of the six price or change fields is dropped, so
                            // the list can be shorter than fetchCount.
                            return@mapNotNull null
                        }
                    }
            }
    }

    /**
     * fetchCount is nullable here, but the only caller always passes a value.
     */
    private fun getSplitPriceVolumesByDate(
        stockId: String,
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<List<Pair<String, List<Pair<Double, Long>>>>> = splitPriceVolumeUseCase
        .getSplitPriceVolumesByDate(stockId = stockId, fetchCount = fetchCount, forceFromNetwork = forceFromNetwork)
        .map { it.reversed() }

    /**
     * String keys whose values equal their names; nothing in this class reads them.
     */
    companion object {
        const val K_SPLIT_MAIN_DATA = "K_SPLIT_MAIN_DATA"
        const val K_SPLIT_PRICE_DATA = "K_SPLIT_PRICE_DATA"
        const val K_SPLIT_VOLUME_DATA = "K_SPLIT_VOLUME_DATA"
    }
}
