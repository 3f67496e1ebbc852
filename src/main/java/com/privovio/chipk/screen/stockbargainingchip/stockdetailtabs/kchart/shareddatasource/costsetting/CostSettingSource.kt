/*
 * Keeps the user's cost line choices for each chart type in shared preferences and in a processor.
 * It combines them with the current chart type into the list of settings to show. Changes must go
 * through refreshCostSetting to be both saved and emitted.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import module.sharedpreferences.ChipKSharedPreferences

class CostSettingSource(
    private val chipKSharedPreferences: ChipKSharedPreferences,
    private val mainChartTypeSource: MainChartTypeSource
) {

    /**
     * Outer key is a chart type's tag and inner key a cost setting's tag. The value is whether
     * that setting is selected.
     */
    private val processor: BehaviorProcessor<Map<String, Map<String, Boolean>>> =
        BehaviorProcessor.createDefault(chipKSharedPreferences.costSettingMap)

    fun refreshCostSetting(newCostSettingMap: Map<String, Map<String, Boolean>>) {
        chipKSharedPreferences.costSettingMap = newCostSettingMap
        processor.onNext(newCostSettingMap)
    }

    /**
     *處理過濾後 成本線
     */
    fun getCostSettingFilterNotSplit(): Flowable<List<CostSetting>> {
        return mainChartTypeSource.getMainChartTypeFilterNotSplit()
            .combineLatest(processor.hide())
            .subscribeOn(Schedulers.computation())
            .onBackpressureLatest()
            .distinctUntilChanged { (type, map) ->
                type.toString() + map.toString()
            }
            .map {
                mutableListOf<CostSetting>().apply {
                    val defaultCostSetting = it.first.getDefaultCostSetting()
                    addAll(defaultCostSetting)

                    // Overrides defaults only where the map has an entry. For a day chart whose
                    // entry is {mainForce: true}, mainForce is selected and the other four stay
                    // unselected.
                    defaultCostSetting.forEachIndexed { index, costSetting ->
                        val isSelected = it.second[it.first.tag]?.get(costSetting.tag)
                        if (isSelected != null) {
                            set(index, costSetting.copy(isSelected = isSelected))
                        }
                    }
                }.toList()
            }
    }
}
