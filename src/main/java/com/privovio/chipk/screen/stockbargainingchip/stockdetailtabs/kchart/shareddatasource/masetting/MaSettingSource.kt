/*
 * Combines the main chart type stream with a saved map of moving-average overrides and emits the
 * MaSetting list for the current type. The map is keyed first by main chart type tag, then by
 * MaSetting tag, and gives a period and selected flag. refreshMaSetting saves a new map and pushes
 * it to subscribers.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import module.sharedpreferences.ChipKSharedPreferences

class MaSettingSource(
    private val chipKSharedPreferences: ChipKSharedPreferences,
    private val mainChartTypeSource: MainChartTypeSource
) {
    private val processor: BehaviorProcessor<Map<String, Map<String, Pair<Int, Boolean>>>> =
        BehaviorProcessor.createDefault(chipKSharedPreferences.maSettingMap)

    /**
     * @see MaSetting to get more detail
     */
    fun refreshMaSetting(newMaSettingMap: Map<String, Map<String, Pair<Int, Boolean>>>) {
        chipKSharedPreferences.maSettingMap = newMaSettingMap
        processor.onNext(newMaSettingMap)
    }

    /**
     * @see MainChartType.Split
     */
    fun getMaSettingFilterSplit(): Flowable<List<MaSetting>> =
        mainChartTypeSource.getMainChartTypeFilterSplit().toMaSetting()

    /**
     * @see MainChartType
     */
    fun getMaSettingFilterNotSplit(): Flowable<List<MaSetting>> =
        mainChartTypeSource.getMainChartTypeFilterNotSplit().toMaSetting()

    private fun Flowable<MainChartType>.toMaSetting(): Flowable<List<MaSetting>> {
        val maSettingMapObservable = processor.hide()

        // Emits only once both the type stream and the map have values. Consecutive pairs whose
        // combined string form is equal are dropped.
        val combined = combineLatest(maSettingMapObservable)
            .subscribeOn(Schedulers.computation())
            .onBackpressureLatest()
            .distinctUntilChanged { (mainChartType, maSettingMap) ->
                mainChartType.toString() + maSettingMap.toString()
            }

        // Starts from the defaults and replaces each entry that has a saved pair for this type.
        // Entries with no saved pair keep their default values. For example, {typeTag: {ma1: (10,
        // false)}} gives ma1 with value 10, not selected, and leaves ma0, ma2 and ma3 unchanged.
        return combined.map { (mainChartType, maSettingMap) ->
            val thisNotSelected = MaSetting.getDefaultMaSetting().toMutableList()
            // Writing by index while iterating is allowed here because the list size never
            // changes.
            thisNotSelected.forEachIndexed { index, maSetting ->
                maSettingMap[mainChartType.tag]?.getOrElse(maSetting.tag) {
                    null
                }?.run {
                    thisNotSelected[index] = maSetting.copy(
                        value = first,
                        isSelected = second
                    )
                }
            }

            thisNotSelected.toList()
        }
    }
}
