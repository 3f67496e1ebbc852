/*
 * Keeps the current main chart type in a BehaviorProcessor, seeded from the root chart tag saved
 * in ChipKSharedPreferences. Each change is saved back to preferences and then emitted; the
 * streams can be filtered to Split or to every other type.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root.RootKChartType
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import module.sharedpreferences.ChipKSharedPreferences

class MainChartTypeSource(
    private val chipKSharedPreferences: ChipKSharedPreferences
) {
    /**
     * Lazy, so preferences are read only when the processor is first used. The saved root tag is
     * turned into a main type through getMainChartType.
     */
    private val processor: BehaviorProcessor<MainChartType> by lazy {
        BehaviorProcessor.createDefault(
            RootKChartType
                .getByTag(chipKSharedPreferences.rootKChartTypeTag)
                .getMainChartType(chipKSharedPreferences)
        )
    }

    fun refreshMainChartTypeByRootType(rootKChartType: RootKChartType) {
        // Split is never stored as the root tag. Day is saved in its place, while the emitted type
        // still comes from Split.
        val tag =
            if (rootKChartType != RootKChartType.NoBranch.Split) rootKChartType.tag
            else RootKChartType.NoBranch.Day.tag
        chipKSharedPreferences.rootKChartTypeTag = tag

        rootKChartType.getMainChartType(chipKSharedPreferences).run(::refreshMainChartType)
    }

    fun refreshMainChartType(mainChartType: MainChartType): Unit = mainChartType.run {
        logEvent()
        // Both tags may be written if both flags hold. Saving happens before emission, so
        // subscribers see persisted state.
        if (isMinuteK) chipKSharedPreferences.minuteKChartTag = tag
        if (isOriginal) chipKSharedPreferences.originKChartTag = tag
        processor.onNext(this)
    }

    fun getMainChartType(): Flowable<MainChartType> = processor.onBackpressureLatest()

    fun getMainChartTypeFilterSplit(): Flowable<MainChartType> =
        getMainChartType().filter { it == MainChartType.Split }

    fun getMainChartTypeFilterNotSplit(): Flowable<MainChartType> =
        getMainChartType().filter { it != MainChartType.Split }
}
