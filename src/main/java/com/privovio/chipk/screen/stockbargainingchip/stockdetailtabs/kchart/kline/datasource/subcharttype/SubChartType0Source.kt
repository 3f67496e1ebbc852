/*
 * Tracks which sub chart type goes with the current pairing of main chart type and group, and
 * publishes it as a stream. Each new pairing is joined into one string key. That key is looked up
 * first among the user's saved choices in shared preferences and then among built-in defaults. The
 * result is pushed into a behavior processor, which observers read through getSubChartType.
 * refreshSubChartType saves a pick under the current key and pushes it out at once, so the key
 * field is shared state between the combined stream and that call.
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

/**
 * Construction alone starts the subscription to both source streams in init; no observer is needed
 * to trigger it.
 */
class SubChartType0Source(
  private val chipKSharedPreferences: ChipKSharedPreferences,
  mainChartTypeSource: MainChartTypeSource,
  groupSource: GroupSource
) {
  /**
   * Key of the latest pairing, formed as the main chart type tag followed by the group tag.
   * refreshSubChartType saves under it, and the processor's first value is read with whatever it
   * holds when the processor is first used.
   */
  private var subChartTag: String = ""
  /**
   * Fallback sub chart tag per key, used only when nothing is saved for that pairing; built on
   * first lookup.
   */
  private val defaultSubChartMap: Map<String, String> by lazy {
    // There are sixty entries: six groups for each of the six daily, weekly and monthly main types
    // (original and not) and for each of the four minute types. Only the daily keys send groups 1
    // to 4 to major volume, foreign investors volume, major holding rate and financing. For
    // example, Week.UnOriginal with GROUP3 gives Kd.Normal.Week, and any minute type gives
    // Macd.MinuteK for GROUP1 and Volume.MinuteK for every other group.
    mapOf(
      MainChartType.Normal.Day.UnOriginal.tag + Group.GROUP0.tag to SubChartType.Volume.Normal.Day.tag,
      MainChartType.Normal.Day.UnOriginal.tag + Group.GROUP1.tag to SubChartType.MajorVolume.tag,
      MainChartType.Normal.Day.UnOriginal.tag + Group.GROUP2.tag to SubChartType.ForeignInvestorsVolume.tag,
      MainChartType.Normal.Day.UnOriginal.tag + Group.GROUP3.tag to SubChartType.MajorHoldingRate.tag,
      MainChartType.Normal.Day.UnOriginal.tag + Group.GROUP4.tag to SubChartType.Financing.tag,
      MainChartType.Normal.Day.UnOriginal.tag + Group.GROUP5.tag to SubChartType.Kd.Normal.Day.tag,

      MainChartType.Normal.Week.UnOriginal.tag + Group.GROUP0.tag to SubChartType.Volume.Normal.Week.tag,
      MainChartType.Normal.Week.UnOriginal.tag + Group.GROUP1.tag to SubChartType.Volume.Normal.Week.tag,
      MainChartType.Normal.Week.UnOriginal.tag + Group.GROUP2.tag to SubChartType.Volume.Normal.Week.tag,
      MainChartType.Normal.Week.UnOriginal.tag + Group.GROUP3.tag to SubChartType.Kd.Normal.Week.tag,
      MainChartType.Normal.Week.UnOriginal.tag + Group.GROUP4.tag to SubChartType.Kd.Normal.Week.tag,
      MainChartType.Normal.Week.UnOriginal.tag + Group.GROUP5.tag to SubChartType.Macd.Normal.Week.tag,

      MainChartType.Normal.Month.UnOriginal.tag + Group.GROUP0.tag to SubChartType.Volume.Normal.Month.tag,
      MainChartType.Normal.Month.UnOriginal.tag + Group.GROUP1.tag to SubChartType.Volume.Normal.Month.tag,
      MainChartType.Normal.Month.UnOriginal.tag + Group.GROUP2.tag to SubChartType.Volume.Normal.Month.tag,
      MainChartType.Normal.Month.UnOriginal.tag + Group.GROUP3.tag to SubChartType.Kd.Normal.Month.tag,
      MainChartType.Normal.Month.UnOriginal.tag + Group.GROUP4.tag to SubChartType.Kd.Normal.Month.tag,
      MainChartType.Normal.Month.UnOriginal.tag + Group.GROUP5.tag to SubChartType.Macd.Normal.Month.tag,


      //original day
      MainChartType.Normal.Day.Original.tag + Group.GROUP0.tag to SubChartType.Volume.Normal.OriginalDay.tag,
      MainChartType.Normal.Day.Original.tag + Group.GROUP1.tag to SubChartType.MajorVolume.tag,
      MainChartType.Normal.Day.Original.tag + Group.GROUP2.tag to SubChartType.ForeignInvestorsVolume.tag,
      MainChartType.Normal.Day.Original.tag + Group.GROUP3.tag to SubChartType.MajorHoldingRate.tag,
      MainChartType.Normal.Day.Original.tag + Group.GROUP4.tag to SubChartType.Financing.tag,
      MainChartType.Normal.Day.Original.tag + Group.GROUP5.tag to SubChartType.Kd.Normal.OriginalDay.tag,
      //original week
      MainChartType.Normal.Week.Original.tag + Group.GROUP0.tag to SubChartType.Volume.Normal.Week.tag,
      MainChartType.Normal.Week.Original.tag + Group.GROUP1.tag to SubChartType.Volume.Normal.Week.tag,
      MainChartType.Normal.Week.Original.tag + Group.GROUP2.tag to SubChartType.Volume.Normal.Week.tag,
      MainChartType.Normal.Week.Original.tag + Group.GROUP3.tag to SubChartType.Kd.Normal.OriginalWeek.tag,
      MainChartType.Normal.Week.Original.tag + Group.GROUP4.tag to SubChartType.Kd.Normal.OriginalWeek.tag,
      MainChartType.Normal.Week.Original.tag + Group.GROUP5.tag to SubChartType.Macd.Normal.OriginalWeek.tag,
      //original month
      MainChartType.Normal.Month.Original.tag + Group.GROUP0.tag to SubChartType.Volume.Normal.Month.tag,
      MainChartType.Normal.Month.Original.tag + Group.GROUP1.tag to SubChartType.Volume.Normal.Month.tag,
      MainChartType.Normal.Month.Original.tag + Group.GROUP2.tag to SubChartType.Volume.Normal.Month.tag,
      MainChartType.Normal.Month.Original.tag + Group.GROUP3.tag to SubChartType.Kd.Normal.OriginalMonth.tag,
      MainChartType.Normal.Month.Original.tag + Group.GROUP4.tag to SubChartType.Kd.Normal.OriginalMonth.tag,
      MainChartType.Normal.Month.Original.tag + Group.GROUP5.tag to SubChartType.Macd.Normal.OriginalMonth.tag,

      //minute
      //first
      MainChartType.MinuteK.First.tag + Group.GROUP0.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.First.tag + Group.GROUP1.tag to SubChartType.Macd.MinuteK.tag,
      MainChartType.MinuteK.First.tag + Group.GROUP2.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.First.tag + Group.GROUP3.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.First.tag + Group.GROUP4.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.First.tag + Group.GROUP5.tag to SubChartType.Volume.MinuteK.tag,

      //second
      MainChartType.MinuteK.Second.tag + Group.GROUP0.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.Second.tag + Group.GROUP1.tag to SubChartType.Macd.MinuteK.tag,
      MainChartType.MinuteK.Second.tag + Group.GROUP2.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.Second.tag + Group.GROUP3.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.Second.tag + Group.GROUP4.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.Second.tag + Group.GROUP5.tag to SubChartType.Volume.MinuteK.tag,

      //third
      MainChartType.MinuteK.Third.tag + Group.GROUP0.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.Third.tag + Group.GROUP1.tag to SubChartType.Macd.MinuteK.tag,
      MainChartType.MinuteK.Third.tag + Group.GROUP2.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.Third.tag + Group.GROUP3.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.Third.tag + Group.GROUP4.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.Third.tag + Group.GROUP5.tag to SubChartType.Volume.MinuteK.tag,

      //fourth
      MainChartType.MinuteK.Fourth.tag + Group.GROUP0.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.Fourth.tag + Group.GROUP1.tag to SubChartType.Macd.MinuteK.tag,
      MainChartType.MinuteK.Fourth.tag + Group.GROUP2.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.Fourth.tag + Group.GROUP3.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.Fourth.tag + Group.GROUP4.tag to SubChartType.Volume.MinuteK.tag,
      MainChartType.MinuteK.Fourth.tag + Group.GROUP5.tag to SubChartType.Volume.MinuteK.tag,
    )
  }
  /**
   * Holds the latest sub chart type and replays it to each new subscriber.
   */
  private val processor: BehaviorProcessor<SubChartType> by lazy {
    // The starting value comes from the saved map only, not from the defaults, and uses the key
    // held when this lazy value is first read. If init's stream reaches doOnNext first, the key is
    // already that pairing's.
    BehaviorProcessor.createDefault(
      SubChartType.getByTag(chipKSharedPreferences.subChartMap0[subChartTag])
    )
  }

  init {
    // combineLatest waits until both the filtered main chart type stream and the group stream have
    // emitted. It then emits a pair carrying the latest of each whenever either one changes.
    mainChartTypeSource
      .getMainChartTypeFilterNotSplit()
      .combineLatest(groupSource.group)
      .subscribeOn(Schedulers.computation())
      .doOnNext {
        // The key is stored before the lookup so that later refreshSubChartType calls save under
        // this pairing.
        subChartTag = it.first.tag + it.second.tag
        // A saved choice wins over the default, and the default map is consulted only when nothing
        // is saved under this key. If neither map has the key, null is passed to getByTag.
        val subChartType = chipKSharedPreferences.subChartMap0[subChartTag] ?: defaultSubChartMap[subChartTag]
        processor.onNext(
          SubChartType.getByTag(subChartType)
        )
      }.subscribe()
  }

  /**
   * Subscribers get the current type at once, then later updates. onBackpressureLatest keeps only
   * the newest value for a slow consumer. distinctUntilChanged drops a value equal to the previous
   * one. For example, moving from Week.UnOriginal GROUP0 to GROUP1 maps both to the
   * Volume.Normal.Week tag, so it sends nothing new when getByTag gives equal values for equal
   * tags.
   */
  fun getSubChartType(): Flowable<SubChartType> {
    return processor
      .onBackpressureLatest()
      .distinctUntilChanged()
  }

  /**
   * Records the pick for the current pairing only; when that pairing next arrives in init's
   * stream, the saved pick replaces the default.
   */
  fun refreshSubChartType(subChartType: SubChartType) {
    // The map is copied, changed and assigned back as a whole, since editing the copy alone would
    // leave the stored preferences unchanged.
    val subChartMap = chipKSharedPreferences.subChartMap0.toMutableMap()
    subChartMap[subChartTag] = subChartType.tag
    chipKSharedPreferences.subChartMap0 = subChartMap
    // Emits at once so observers see the pick without waiting for a new main chart type or group
    // emission.
    processor.onNext(subChartType)
  }
}
