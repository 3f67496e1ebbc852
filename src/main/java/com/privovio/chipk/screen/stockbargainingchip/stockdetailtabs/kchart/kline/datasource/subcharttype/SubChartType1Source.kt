/*
 * Tracks which indicator the first sub chart shows for each pairing of main chart type and group,
 * using a saved choice or else a built-in table. The constructor subscribes to the combined main
 * chart type and group streams. For each pair it rebuilds the lookup key, resolves a type and
 * pushes it into a BehaviorProcessor. refreshSubChartType saves a user choice under the current
 * key and pushes it too, and getSubChartType exposes the processor. Both paths share subChartTag,
 * so a save is stored under whichever pair arrived last.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.Group
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.GroupSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import module.sharedpreferences.ChipKSharedPreferences

class SubChartType1Source(
	private val chipKSharedPreferences: ChipKSharedPreferences,
	mainChartTypeSource: MainChartTypeSource,
	groupSource: GroupSource
) {
	/**
	 * Lookup key for subChartMap1 and defaultSubChartMap. It is the main chart type tag followed
	 * by the group tag, and stays empty until the first pair reaches init. A save or lazy seed
	 * before then uses the empty key.
	 */
	private var subChartTag: String = ""

	// Fallback sub chart tag per main chart type + group when nothing has been saved yet
	private val defaultSubChartMap: Map<String, String> by lazy {
		// Keys are built the same way as subChartTag. Any pair not listed here makes the fallback
		// in init's lookup null.
		mapOf(
			MainChartType.Normal.Day.UnOriginal.tag + Group.GROUP0.tag to SubChartType.MajorVolume.tag,
			MainChartType.Normal.Day.UnOriginal.tag + Group.GROUP1.tag to SubChartType.VolumeDiff.tag,
			MainChartType.Normal.Day.UnOriginal.tag + Group.GROUP2.tag to SubChartType.InvestmentTrustVolume.tag,
			MainChartType.Normal.Day.UnOriginal.tag + Group.GROUP3.tag to SubChartType.RetailHoldingRate.tag,
			MainChartType.Normal.Day.UnOriginal.tag + Group.GROUP4.tag to SubChartType.ShortSale.tag,
			MainChartType.Normal.Day.UnOriginal.tag + Group.GROUP5.tag to SubChartType.Macd.Normal.Day.tag,

			MainChartType.Normal.Week.UnOriginal.tag + Group.GROUP0.tag to SubChartType.Kd.Normal.Week.tag,
			MainChartType.Normal.Week.UnOriginal.tag + Group.GROUP1.tag to SubChartType.Macd.Normal.Week.tag,
			MainChartType.Normal.Week.UnOriginal.tag + Group.GROUP2.tag to SubChartType.Rsi.Normal.Week.tag,
			MainChartType.Normal.Week.UnOriginal.tag + Group.GROUP3.tag to SubChartType.Macd.Normal.Week.tag,
			MainChartType.Normal.Week.UnOriginal.tag + Group.GROUP4.tag to SubChartType.Rsi.Normal.Week.tag,
			MainChartType.Normal.Week.UnOriginal.tag + Group.GROUP5.tag to SubChartType.Rsi.Normal.Week.tag,

			MainChartType.Normal.Month.UnOriginal.tag + Group.GROUP0.tag to SubChartType.Kd.Normal.Month.tag,
			MainChartType.Normal.Month.UnOriginal.tag + Group.GROUP1.tag to SubChartType.Macd.Normal.Month.tag,
			MainChartType.Normal.Month.UnOriginal.tag + Group.GROUP2.tag to SubChartType.Rsi.Normal.Month.tag,
			MainChartType.Normal.Month.UnOriginal.tag + Group.GROUP3.tag to SubChartType.Macd.Normal.Month.tag,
			MainChartType.Normal.Month.UnOriginal.tag + Group.GROUP4.tag to SubChartType.Rsi.Normal.Month.tag,
			MainChartType.Normal.Month.UnOriginal.tag + Group.GROUP5.tag to SubChartType.Rsi.Normal.Month.tag,

			MainChartType.Normal.Day.Original.tag + Group.GROUP0.tag to SubChartType.MajorVolume.tag,
			MainChartType.Normal.Day.Original.tag + Group.GROUP1.tag to SubChartType.VolumeDiff.tag,
			MainChartType.Normal.Day.Original.tag + Group.GROUP2.tag to SubChartType.InvestmentTrustVolume.tag,
			MainChartType.Normal.Day.Original.tag + Group.GROUP3.tag to SubChartType.RetailHoldingRate.tag,
			MainChartType.Normal.Day.Original.tag + Group.GROUP4.tag to SubChartType.ShortSale.tag,
			MainChartType.Normal.Day.Original.tag + Group.GROUP5.tag to SubChartType.Macd.Normal.OriginalDay.tag,

			MainChartType.Normal.Week.Original.tag + Group.GROUP0.tag to SubChartType.Kd.Normal.OriginalWeek.tag,
			MainChartType.Normal.Week.Original.tag + Group.GROUP1.tag to SubChartType.Macd.Normal.OriginalWeek.tag,
			MainChartType.Normal.Week.Original.tag + Group.GROUP2.tag to SubChartType.Rsi.Normal.Week.tag,
			MainChartType.Normal.Week.Original.tag + Group.GROUP3.tag to SubChartType.Macd.Normal.OriginalWeek.tag,
			MainChartType.Normal.Week.Original.tag + Group.GROUP4.tag to SubChartType.Rsi.Normal.Week.tag,
			MainChartType.Normal.Week.Original.tag + Group.GROUP5.tag to SubChartType.Rsi.Normal.Week.tag,

			MainChartType.Normal.Month.Original.tag + Group.GROUP0.tag to SubChartType.Kd.Normal.OriginalMonth.tag,
			MainChartType.Normal.Month.Original.tag + Group.GROUP1.tag to SubChartType.Macd.Normal.OriginalMonth.tag,
			MainChartType.Normal.Month.Original.tag + Group.GROUP2.tag to SubChartType.Rsi.Normal.Month.tag,
			MainChartType.Normal.Month.Original.tag + Group.GROUP3.tag to SubChartType.Macd.Normal.OriginalMonth.tag,
			MainChartType.Normal.Month.Original.tag + Group.GROUP4.tag to SubChartType.Rsi.Normal.Month.tag,
			MainChartType.Normal.Month.Original.tag + Group.GROUP5.tag to SubChartType.Rsi.Normal.Month.tag,

			MainChartType.MinuteK.First.tag + Group.GROUP0.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.First.tag + Group.GROUP1.tag to SubChartType.Rsi.MinuteK.tag,
			MainChartType.MinuteK.First.tag + Group.GROUP2.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.First.tag + Group.GROUP3.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.First.tag + Group.GROUP4.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.First.tag + Group.GROUP5.tag to SubChartType.Kd.MinuteK.tag,

			MainChartType.MinuteK.Second.tag + Group.GROUP0.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.Second.tag + Group.GROUP1.tag to SubChartType.Rsi.MinuteK.tag,
			MainChartType.MinuteK.Second.tag + Group.GROUP2.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.Second.tag + Group.GROUP3.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.Second.tag + Group.GROUP4.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.Second.tag + Group.GROUP5.tag to SubChartType.Kd.MinuteK.tag,

			MainChartType.MinuteK.Third.tag + Group.GROUP0.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.Third.tag + Group.GROUP1.tag to SubChartType.Rsi.MinuteK.tag,
			MainChartType.MinuteK.Third.tag + Group.GROUP2.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.Third.tag + Group.GROUP3.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.Third.tag + Group.GROUP4.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.Third.tag + Group.GROUP5.tag to SubChartType.Kd.MinuteK.tag,

			MainChartType.MinuteK.Fourth.tag + Group.GROUP0.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.Fourth.tag + Group.GROUP1.tag to SubChartType.Rsi.MinuteK.tag,
			MainChartType.MinuteK.Fourth.tag + Group.GROUP2.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.Fourth.tag + Group.GROUP3.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.Fourth.tag + Group.GROUP4.tag to SubChartType.Kd.MinuteK.tag,
			MainChartType.MinuteK.Fourth.tag + Group.GROUP5.tag to SubChartType.Kd.MinuteK.tag,
		)
	}
	/**
	 * Built on first access, which in the init flow comes after subChartTag is set. The seed
	 * consults only saved preferences, not defaultSubChartMap.
	 */
	private val processor: BehaviorProcessor<SubChartType> by lazy {
		val savedSubChartType = chipKSharedPreferences.subChartMap1[subChartTag]
		val defaultValue = SubChartType.getByTag(savedSubChartType)
		// The seed value means a subscriber to getSubChartType receives a type at once, before the
		// combined stream has emitted.
		BehaviorProcessor.createDefault(defaultValue)
	}

	init {
		// combineLatest emits nothing until both sources have emitted once, then emits a pair
		// whenever either one changes. subscribeOn puts the subscription on the computation
		// scheduler, so this work does not run inside the constructor call.
		mainChartTypeSource.getMainChartTypeFilterNotSplit()
			.combineLatest(groupSource.group)
			.subscribeOn(Schedulers.computation())
			.doOnNext { (mainChartType, group) ->
				subChartTag = mainChartType.tag + group.tag
				// A saved choice for the pair wins over the table. For example, once a choice is
				// saved for week and GROUP0, it replaces Kd.Normal.Week.
				val savedSubChartType = chipKSharedPreferences.subChartMap1[subChartTag]
				val defaultValue: String? =
					savedSubChartType ?: defaultSubChartMap[subChartTag]
				// Pushes on every pair, even when the resolved type is the same as before. Repeats
				// are filtered in getSubChartType.
				processor.onNext(SubChartType.getByTag(defaultValue))
			}.subscribe()
	}

	fun refreshSubChartType(subChart: SubChartType) {
		// toMutableMap returns a copy, so entries for other pairs are carried over, and any entry
		// for the current pair is overwritten.
		val mutableMap = chipKSharedPreferences.subChartMap1.toMutableMap()
		mutableMap[subChartTag] = subChart.tag
		// Assigning the whole map back is the step that stores it. Editing the copy alone would
		// leave preferences unchanged.
		chipKSharedPreferences.subChartMap1 = mutableMap
		// Saving before emitting means that switching away and back to this pair later reads the
		// same type from preferences.
		processor.onNext(subChart)
	}

	/**
	 * onBackpressureLatest keeps only the newest type when a subscriber falls behind, and
	 * distinctUntilChanged drops repeats. For example, with nothing saved, week GROUP1 and GROUP3
	 * both map to Macd.Normal.Week, so switching between them emits nothing.
	 */
	fun getSubChartType(): Flowable<SubChartType> = processor
		.onBackpressureLatest()
		.distinctUntilChanged()
}
