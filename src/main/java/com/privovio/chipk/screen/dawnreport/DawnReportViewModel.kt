/*
 * Backs the dawn report screen with four LiveData streams that start empty and fill in as data
 * arrives. Creating it starts three independent Rx requests. Each request runs on the io
 * scheduler, is reshaped in map, and is published on the main thread into a private
 * MutableLiveData, which is exposed read-only. Taiwan data is split into an index list plus a
 * strong and weak industry ranking, each padded to a fixed length. All subscriptions go into the
 * inherited disposables container, so they are released together.
 */
package com.privovio.chipk.screen.dawnreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.model.Industry
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.screen.industry.priceHiddenIndustries
import com.privovio.chipk.screen.mainpage.index.taiwanindex.market.IndustryPerformance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.usecase.dawnreport.DawnReportEnum
import module.usecase.dawnreport.InternationalIndexUseCase
import module.usecase.dawnreport.TaiwanIndexUseCase
import module.usecase.dawnreport.UseCaseGlobalIndexData
import module.usecase.indexanalysis.IndexChipAnalysisUseCase

class DawnReportViewModel(
    private val internationalIndexUseCase: InternationalIndexUseCase,
    private val taiwanIndexUseCase: TaiwanIndexUseCase,
    private val indexChipAnalysisUseCase: IndexChipAnalysisUseCase
) : RxViewModel() {

    /**
     * Seeded with an empty InternationalIndex so observers receive a value before the first fetch
     * completes; the other three holders are seeded with empty values for the same reason.
     */
    private val _internationalIndex: MutableLiveData<InternationalIndex> by lazy {
        MutableLiveData<InternationalIndex>(InternationalIndex())
    }

    private val _taiwanIndex: MutableLiveData<List<StockIndex>> by lazy {
        MutableLiveData<List<StockIndex>>(emptyList())
    }

    private val _industry: MutableLiveData<IndustryData> by lazy {
        MutableLiveData<IndustryData>(IndustryData())
    }

    private val _dailyChip: MutableLiveData<List<DailyChipItem>> by lazy {
        MutableLiveData<List<DailyChipItem>>(emptyList())
    }

    /**
     * The three fetches are not chained, so their results can arrive in any order and each
     * LiveData updates on its own.
     */
    init {
        fetchInternationalIndex()
        fetchTaiwanIndexAndIndustry()
        fetchDailyChip()
    }

    val internationalIndex: LiveData<InternationalIndex>
        get() = _internationalIndex

    val taiwanIndex: LiveData<List<StockIndex>>
        get() = _taiwanIndex

    val industry: LiveData<IndustryData>
        get() = _industry

    val dailyChip: LiveData<List<DailyChipItem>>
        get() = _dailyChip

    /**
     * Rows are bucketed by their region type, then only the USA, Europe and Asia buckets are read.
     * Rows of any other type are dropped, and a missing region becomes an empty list.
     */
    private fun fetchInternationalIndex() {
        internationalIndexUseCase.getInternationalIndex()
            .subscribeOn(Schedulers.io())
            .map { list ->
                val map = linkedMapOf<DawnReportEnum, MutableList<StockIndex>>()
                // getOrPut creates a region's list the first time that type appears, so rows keep
                // their incoming order within a region.
                list.forEach {
                    map.getOrPut(it.type) { mutableListOf() }
                        .add(
                            StockIndex(
                                it.stockId,
                                getInternationalDisplayName(it.stockId) ?: it.stockName,
                                it.closePrice,
                                it.priceChanged,
                                it.priceChangedPercentage,
                                it.date
                            )
                        )
                }

                InternationalIndex(
                    map[DawnReportEnum.USA] ?: emptyList(),
                    map[DawnReportEnum.Europe] ?: emptyList(),
                    map[DawnReportEnum.Asia] ?: emptyList()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _internationalIndex.value = it
            }
            .addTo(disposables)
    }

    /**
     * One request feeds both the Taiwan index list and the industry ranking, so the two always
     * come from the same response.
     */
    private fun fetchTaiwanIndexAndIndustry() {
        taiwanIndexUseCase.getTaiwanIndex()
            .subscribeOn(Schedulers.io())
            .map {
                val map = linkedMapOf<DawnReportEnum, MutableList<UseCaseGlobalIndexData>>()
                it.forEach {
                    map.getOrPut(it.type) { mutableListOf() }
                        .add(it)
                }
                // The first element of the Pair holds the Taiwan-type rows as StockIndex, with a
                // display-name override when one exists.
                Pair(map[DawnReportEnum.Taiwan]
                    ?.map {
                        StockIndex(
                            it.stockId,
                            getTaiwanIndexDisplayName(it.stockId) ?: it.stockName,
                            it.closePrice,
                            it.priceChanged,
                            it.priceChangedPercentage,
                            it.date
                        )
                    } ?: emptyList(),
                    (map[DawnReportEnum.TaiwanIndustry] ?: emptyList())
                        .filterNot { priceHiddenIndustries.contains(it.stockId) }
                        .filter { it.priceChangedPercentage != 0.0 } // 排除漲跌幅為 0 的項目
                        .groupBy { it.priceChangedPercentage > 0 }
                        .run {
                            // Keeps the five largest gains, highest first, for example +3.1, +2.4,
                            // +0.8.
                            val positive = (this[true] ?: emptyList())
                                .sortedByDescending { it.priceChangedPercentage }
                                .take(INDUSTRY_DISPLAY_COUNT)
                            // Keeps the five largest losses, most negative first. Zero changes
                            // were filtered above, so every row falls into exactly one of the two
                            // groups.
                            val negative = (this[false] ?: emptyList())
                                .sortedBy { it.priceChangedPercentage }
                                .take(INDUSTRY_DISPLAY_COUNT)

                            // Calculate progress relative to the largest change in the combined list
                            val maxChange = (positive + negative)
                                .map { kotlin.math.abs(it.priceChangedPercentage) }
                                .maxOrNull()
                                ?.takeIf { it != 0.0 } ?: 10.0 // Default to 10.0 if no data

                            // Bar height is the absolute change over maxChange. With a largest
                            // move of 4.0, a +2.0 industry gets 0.5 and a -4.0 industry gets 1.0,
                            // so the single biggest mover fills its bar.
                            val positivePerformances = positive.map { data ->
                                IndustryPerformance(
                                    industry = Industry(data.stockName, data.stockId),
                                    priceQuote = data.priceChangedPercentage,
                                    barHeightPercentage = (kotlin.math.abs(data.priceChangedPercentage) / maxChange).toFloat()
                                )
                            }

                            val negativePerformances = negative.map { data ->
                                IndustryPerformance(
                                    industry = Industry(data.stockName, data.stockId),
                                    priceQuote = data.priceChangedPercentage,
                                    barHeightPercentage = (kotlin.math.abs(data.priceChangedPercentage) / maxChange).toFloat()
                                )
                            }

                            // Pads the strong list to exactly INDUSTRY_DISPLAY_COUNT rows. Three
                            // gainers produce two filler rows with the placeholder name, an empty
                            // id, a NaN quote and a zero bar. take above caps the real rows at the
                            // count, so needed is never negative.
                            val positiveFillers = if (positivePerformances.size < INDUSTRY_DISPLAY_COUNT) {
                                val needed = INDUSTRY_DISPLAY_COUNT - positivePerformances.size
                                (1..needed).map {
                                    IndustryPerformance(
                                        industry = Industry(NO_VALUE_TEXT, ""),
                                        priceQuote = kotlin.Double.NaN, // Use NaN to represent no value
                                        barHeightPercentage = 0f
                                    )
                                }
                            } else {
                                emptyList()
                            }

                            // Same padding for the weak side, so both lists always have equal
                            // length.
                            val negativeFillers = if (negativePerformances.size < INDUSTRY_DISPLAY_COUNT) {
                                val needed = INDUSTRY_DISPLAY_COUNT - negativePerformances.size
                                (1..needed).map {
                                    IndustryPerformance(
                                        industry = Industry(NO_VALUE_TEXT, ""),
                                        priceQuote = kotlin.Double.NaN, // Use NaN to represent no value
                                        barHeightPercentage = 0f
                                    )
                                }
                            } else {
                                emptyList()
                            }

                            IndustryData(
                                strongIndustry = positivePerformances + positiveFillers,
                                weakIndustry = negativePerformances + negativeFillers
                            )
                        }
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Both values are set in the same main-thread callback, so observers see the index
                // list and the ranking from one response.
                _taiwanIndex.value = it.first
                _industry.value = it.second
            }
            .addTo(disposables)
    }

    /**
     * subscribeOn is placed after map, but it still moves the upstream work and the map onto the
     * io scheduler.
     */
    private fun fetchDailyChip() {
        // Turns the single analysis result into five labelled rows in fixed order. Each label
        // carries its unit: 億 for the institutional net buy/sell and margin figures, 萬張 for the
        // short-selling change.
        indexChipAnalysisUseCase.invoke()
            .map { analysis ->
                listOf(
                    DailyChipItem("外資買賣超(億)", analysis.foreignInvestmentBoughtSold),
                    DailyChipItem("投信買賣超(億)", analysis.investmentTrustBoughtSold),
                    DailyChipItem("自營商買賣超(億)", analysis.dealerBoughtSold),
                    DailyChipItem("融資變動(億)", analysis.financingChange),
                    DailyChipItem("融券變動(萬張)", analysis.loanChange)
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _dailyChip.value = it
            }
            .addTo(disposables)
    }

    companion object {
        /**
         * Used both as the take limit per side and as the padded length of each industry list.
         */
        private const val INDUSTRY_DISPLAY_COUNT = 5
        /**
         * Display name given to filler industry rows when fewer than INDUSTRY_DISPLAY_COUNT real
         * rows exist.
         */
        private const val NO_VALUE_TEXT = "尚無資料"
    }
}
