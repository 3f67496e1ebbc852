/*
 * Runs a stock K-line screen made of one main chart and two sub-charts, and publishes every change
 * as a copied KLineViewState through LiveData. Construction wires several Rx pipelines: a
 * debounced sync signal, a one-shot trial check, and three streams that each pair the stock id
 * with a chosen chart type, pick the matching injected chart, load its CombinedData on an io
 * thread and write it to state on the main thread. The chart picked by each stream is kept in a
 * lateinit field, so later highlight calls read legends, prices and dates from the same chart that
 * produced the shown data. Every subscription goes into one CompositeDisposable that onCleared
 * disposes.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.Group
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.GroupSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype.SubChartType0Source
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype.SubChartType1Source
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.group.GroupItem
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.IMainKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.StockIdSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import com.privovio.chipk.screen.trial.TrialType
import com.github.mikephil.charting.data.CombinedData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.chipk.FlurryModule
import module.sharedpreferences.ChipKSharedPreferences
import java.util.concurrent.TimeUnit

/**
 * One prebuilt instance arrives per main chart kind and per sub-chart kind; the pipelines below
 * only choose among these instances and never create charts.
 */
class KLineViewModel(
    private val chipKSharedPreferences: ChipKSharedPreferences,
    private val user: User,
    private val stockIdSource: StockIdSource,
    private val mainChartTypeSource: MainChartTypeSource,
    private val subChartType0Source: SubChartType0Source,
    private val subChartType1Source: SubChartType1Source,
    private val groupSource: GroupSource,
    private val undefinedMainChart: IMainKChart<MainChartType>,
    private val dayKChart: IMainKChart<MainChartType>,
    private val weekKChart: IMainKChart<MainChartType>,
    private val monthKChart: IMainKChart<MainChartType>,
    private val minuteKChart: IMainKChart<MainChartType>,
    private val undefinedChart: ISubChart<SubChartType>,
    private val volumeChart: ISubChart<SubChartType>,
    private val minuteKVolumeChart: ISubChart<SubChartType>,
    private val majorVolumeChart: ISubChart<SubChartType>,
    private val retailVolumeChart: ISubChart<SubChartType>,
    private val volumeDiffChart: ISubChart<SubChartType>,
    private val richManVolumeChart: ISubChart<SubChartType>,
    private val foreignInvestorsVolumeChart: ISubChart<SubChartType>,
    private val investmentTrustVolumeChart: ISubChart<SubChartType>,
    private val brokerVolumeChart: ISubChart<SubChartType>,
    private val brokerHedgingVolumeChart: ISubChart<SubChartType>,
    private val brokerSelfOwnVolumeChart: ISubChart<SubChartType>,
    private val institutionalInvestorsVolumeChart: ISubChart<SubChartType>,
    private val financingDifferenceChart: ISubChart<SubChartType>,
    private val shortSaleDifferenceChart: ISubChart<SubChartType>,
    private val dayTradeVolumeChart: ISubChart<SubChartType>,
    private val securityLendingSoldBalanceChart: ISubChart<SubChartType>,
    private val employeeHoldingRateChart: ISubChart<SubChartType>,
    private val majorHoldingRateChart: ISubChart<SubChartType>,
    private val retailHoldingRateChart: ISubChart<SubChartType>,
    private val kdChart: ISubChart<SubChartType>,
    private val macdChart: ISubChart<SubChartType>,
    private val minuteKMacdChart: ISubChart<SubChartType>,
    private val rsiChart: ISubChart<SubChartType>,
    private val biasChart: ISubChart<SubChartType>,
    private val mysteriousBrokerChart: ISubChart<SubChartType>,
    private val minuteKKdChart: ISubChart<SubChartType>,
    private val minuteKRsiChart: ISubChart<SubChartType>,
) : ViewModel() {

    // Assigned inside the main pipeline's switchMap on an io thread before its load starts. It
    // stays uninitialized until both the stock id and main chart type have emitted, which is why
    // setHighlightingXY checks isInitialized first.
    private lateinit var kMainChart: IMainKChart<MainChartType>
    private lateinit var kSubChart0: ISubChart<SubChartType>
    private lateinit var kSubChart1: ISubChart<SubChartType>

    // Has no replay, so only signals sent after the init subscription count; bursts are collapsed
    // by the debounce there.
    private val syncChartProcessor: PublishProcessor<Unit> = PublishProcessor.create()
    // Starts with a default KLineViewState and is only ever replaced by copies, so its value is
    // never null and the assertion in currentState holds.
    private val _state by lazy {
        MutableLiveData<KLineViewState>(KLineViewState())
    }

    val currentState: KLineViewState
        get() = _state.value!!

    val state: LiveData<KLineViewState>
        get() = _state

    private val disposables = CompositeDisposable()

    // The sync subscription comes first, so signals sent while the chart pipelines start are not
    // lost.
    init {
        syncChartProcessor
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // LiveData notifies observers on every assignment even when the copy is equal, so
                // each debounced burst yields one push. For example, three signals 50 ms apart
                // produce a single update 200 ms after the last one.
                _state.value = currentState.copy(signal = it)
            }.addTo(disposables)

        checkSubChartTrialTimes()
        setMainChart()
        setSubChart0()
        setSubChart1()
    }

    // Single.just reads isAuthTypeFree when this runs. From init that is the default of
    // KLineViewState(), because setIsAuthTypeFree cannot have been called yet. When the flag is
    // false, the filter drops the value and isSubChartUsable keeps its current value.
    private fun checkSubChartTrialTimes() {
        Single
            .just(currentState.isAuthTypeFree)
            .subscribeOn(Schedulers.io())
            .filter {
                return@filter it
            }.flatMapSingle {
                return@flatMapSingle TrialType.KChart.hasRemainingTimes(user.guid)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Running out of trials logs an analytics event and marks the sub-charts unusable;
                // true marks them usable.
                if (!it) {
                    FlurryModule.logReachSubChartTrialTimes()
                }
                _state.value = currentState.copy(isSubChartUsable = it)
            }
            .addTo(disposables)
    }

    // combineLatest emits once both sources have a value and again whenever either changes.
    // doOnNext records the type on the main thread before loading, so the selection shows before
    // its data arrives. switchMap drops an in-flight load when a newer pair comes, so data for an
    // old stock or type cannot overwrite newer data.
    private fun setMainChart() {
        stockIdSource
            .getStockId()
            .combineLatest(mainChartTypeSource.getMainChartTypeFilterNotSplit())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { pair ->
                val (_, mainChartType) = pair

                _state.value = currentState.copy(mainChartType = mainChartType)
            }
            .observeOn(Schedulers.io())
            .switchMap { pair ->
                val (stockId, mainChartType) = pair

                // The first true flag wins in this order, and a type with none of the flags set
                // falls back to undefinedMainChart.
                kMainChart = when {
                    mainChartType.isDay -> {
                        dayKChart
                    }
                    mainChartType.isWeek -> {
                        weekKChart
                    }
                    mainChartType.isMonth -> {
                        monthKChart
                    }
                    mainChartType.isMinuteK -> {
                        minuteKChart
                    }
                    else -> {
                        undefinedMainChart
                    }
                }

                // A failed load becomes an empty CombinedData instead of an error. Without this,
                // one failure would end the stream and later stock or type changes would be
                // ignored.
                kMainChart.getCombinedData(stockId, mainChartType)
                    .onErrorReturnItem(CombinedData())
                    .subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { combinedData ->
                val highlight = currentState.highlightXY.first?.toInt()

                // When a highlight is active, the legend, price and date are recomputed at the
                // same x against the new chart, so the overlay matches the freshly loaded data.
                // The x value is truncated, e.g. 12.7 becomes index 12.
                highlight?.let {
                    val legendContents = kMainChart.getHighlightLegend(it)
                    val date = kMainChart.getHighlightDate(it)

                    _state.value = currentState.copy(
                        mainChartCombinedData = combinedData,
                        mainHighlightLegend = legendContents,
                        highlightPrice = kMainChart.getHighlightPrice(it),
                        highlightDate = date
                    )
                } ?: kotlin.run {
                    _state.value = currentState.copy(
                        mainChartCombinedData = combinedData
                    )
                }
            }.addTo(disposables)
    }

    // Same flow as setMainChart but for the first sub-chart slot. It stores only a legend, since
    // the highlight price and date always come from the main chart.
    private fun setSubChart0() {
        stockIdSource
            .getStockId()
            .combineLatest(subChartType0Source.getSubChartType())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { pair ->
                val (_, subChartType0) = pair

                _state.value = currentState.copy(subChart0Type = subChartType0)
            }.observeOn(Schedulers.io())
            .switchMap { pair ->
                val (stockId, subChartType0) = pair

                // Set before the load starts, so the subscriber and setHighlightingXY read legends
                // from the chart whose data is shown.
                kSubChart0 = getSubChart(subChartType0)

                kSubChart0.getCombinedData(stockId, subChartType0).subscribeOn(Schedulers.io())
                    .onErrorReturnItem(CombinedData())
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { combinedData ->
                val highlight = currentState.highlightXY.first?.toInt()

                highlight?.let {
                    val legendContents = kSubChart0.getHighlightLegend(it)

                    _state.value = currentState.copy(
                        subChart0CombinedData = combinedData,
                        subChart0HighlightLegend = legendContents,
                    )
                } ?: kotlin.run {
                    _state.value = currentState.copy(
                        subChart0CombinedData = combinedData,
                    )
                }
            }.addTo(disposables)
    }

    // Mirror of setSubChart0 with its own type source. Both slots resolve through getSubChart, so
    // if both choose the same type they share one chart instance.
    private fun setSubChart1() {
        stockIdSource
            .getStockId()
            .combineLatest(subChartType1Source.getSubChartType())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { pair ->
                val (_, subChartType1) = pair

                _state.value = currentState.copy(subChart1Type = subChartType1)
            }.observeOn(Schedulers.io())
            .switchMap { pair ->
                val (stockId, subChartType1) = pair

                // Same ordering as slot 0: the chart is chosen before its data is requested.
                kSubChart1 = getSubChart(subChartType1)
                kSubChart1.getCombinedData(stockId, subChartType1).subscribeOn(Schedulers.io())
                    .onErrorReturnItem(CombinedData())
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { combinedData ->
                val highlight = currentState.highlightXY.first?.toInt()

                highlight?.let {
                    val legendContents = kSubChart1.getHighlightLegend(it)

                    _state.value = currentState.copy(
                        subChart1CombinedData = combinedData,
                        subChart1HighlightLegend = legendContents,
                    )
                } ?: kotlin.run {
                    _state.value = currentState.copy(
                        subChart1CombinedData = combinedData,
                    )
                }
            }.addTo(disposables)
    }

    // The `is` branches match any instance of those classes, while the bare branches compare by
    // equality with single values. Volume.Normal and Volume.MinuteK therefore map to different
    // charts, and the same holds for Kd, Macd and Rsi. Any type matched by no branch gets
    // undefinedChart.
    private fun getSubChart(subChartType: SubChartType): ISubChart<SubChartType> {
        return when (subChartType) {
            is SubChartType.Volume.Normal -> {
                volumeChart
            }
            SubChartType.MajorVolume -> {
                majorVolumeChart
            }
            SubChartType.RetailVolume -> {
                retailVolumeChart
            }
            SubChartType.VolumeDiff -> {
                volumeDiffChart
            }
            SubChartType.RichManVolume -> {
                richManVolumeChart
            }
            SubChartType.ForeignInvestorsVolume -> {
                foreignInvestorsVolumeChart
            }
            SubChartType.InvestmentTrustVolume -> {
                investmentTrustVolumeChart
            }
            SubChartType.BrokerVolume -> {
                brokerVolumeChart
            }
            SubChartType.BrokerHedgingVolume -> {
                brokerHedgingVolumeChart
            }
            SubChartType.BrokerSelfOwnVolume -> {
                brokerSelfOwnVolumeChart
            }
            SubChartType.InstitutionalInvestorsVolume -> {
                institutionalInvestorsVolumeChart
            }
            SubChartType.Financing -> {
                financingDifferenceChart
            }
            SubChartType.ShortSale -> {
                shortSaleDifferenceChart
            }
            SubChartType.DayTradeVolume -> {
                dayTradeVolumeChart
            }
            SubChartType.SecurityLendingSoldBalance -> {
                securityLendingSoldBalanceChart
            }
            SubChartType.EmployeeHoldingRate -> {
                employeeHoldingRateChart
            }
            SubChartType.MajorHoldingRate -> {
                majorHoldingRateChart
            }
            SubChartType.RetailHoldingRate -> {
                retailHoldingRateChart
            }
            is SubChartType.Kd.Normal -> {
                kdChart
            }
            is SubChartType.Macd.Normal -> {
                macdChart
            }
            is SubChartType.Rsi.Normal -> {
                rsiChart
            }
            is SubChartType.Bias -> {
                biasChart
            }
            SubChartType.MysteryBroker -> {
                mysteriousBrokerChart
            }
            SubChartType.Volume.MinuteK -> {
                minuteKVolumeChart
            }
            SubChartType.Kd.MinuteK -> {
                minuteKKdChart
            }
            SubChartType.Macd.MinuteK -> {
                minuteKMacdChart
            }
            SubChartType.Rsi.MinuteK -> {
                minuteKRsiChart
            }
            else -> {
                undefinedChart
            }
        }
    }

    // Can be called in bursts; only the last call within 200 ms reaches state.
    fun sendSyncChartSignal() {
        syncChartProcessor.onNext(Unit)
    }

    // Like checkSubChartTrialTimes, but it consumes a trial through useTrial and reads
    // isAuthTypeFree at call time. When the flag is false, no trial is used and state is
    // untouched.
    fun addAndCheckSubChartTrialTimes() {
        Single
            .just(currentState.isAuthTypeFree)
            .subscribeOn(Schedulers.io())
            .filter {
                return@filter it
            }.flatMapSingle {
                return@flatMapSingle TrialType.KChart.useTrial(user.guid)
            }
            .subscribeBy {
                if (!it) {
                    FlurryModule.logReachSubChartTrialTimes()
                }
                _state.value = currentState.copy(isSubChartUsable = it)
            }.addTo(disposables)
    }

    // Blocks the calling thread until the main chart type source emits its first value, then
    // returns that type's list of sub-chart types.
    fun getSubChartSelection(): List<SubChartType> {
        return mainChartTypeSource.getMainChartTypeFilterNotSplit().firstElement().map {
            it.getSubChartTypes()
        }.blockingGet()
    }

    // Only stores the flag. Trial checks and setGroupItems read it, or take it as an argument,
    // when they are next called.
    fun setIsAuthTypeFree(isAuthTypeFree: Boolean) {
        _state.value = currentState.copy(isAuthTypeFree = isAuthTypeFree)
    }

    // The new type flows back through subChartType0Source into setSubChart0's combineLatest, which
    // switches the chart and reloads its data.
    fun refreshSubChart0(subChart: SubChartType) {
        subChartType0Source.refreshSubChartType(subChart)
    }

    fun refreshSubChart1(subChart: SubChartType) {
        subChartType1Source.refreshSubChartType(subChart)
    }

    // Starting a long press also turns highlighting on, so the overlay appears with the gesture.
    fun setIsLongPressing() {
        _state.value = currentState.copy(isLongPressing = true, isHighlighting = true)
    }

    // Clears only the long-press flag, and only while highlighting is on. The highlight stays
    // visible after release until setHighlighting(false).
    fun setNotLongPressing() {
        if (currentState.isHighlighting) {
            _state.value = currentState.copy(isLongPressing = false)
        }
    }

    fun setHighlighting(isHighlighting: Boolean) {
        _state.value = currentState.copy(isHighlighting = isHighlighting)
    }

    // The defaults are the stored highlight, so a call with no arguments refreshes legends for the
    // current position against freshly chosen charts. It returns without change when either
    // coordinate is null or any of the three charts has not been chosen yet, because reading an
    // unset lateinit field would throw.
    fun setHighlightingXY(
        x: Float? = currentState.highlightXY.first,
        y: Float? = currentState.highlightXY.second
    ) {
        x ?: return
        y ?: return

        if (!this::kMainChart.isInitialized || !this::kSubChart0.isInitialized || !this::kSubChart1.isInitialized) {
            return
        }

        // One truncated index is used for all three charts so they describe the same bar, e.g. x =
        // 3.9 reads bar 3 everywhere. The stored pair keeps the original floats.
        val xInt = x.toInt()
        val mainLegendContents = kMainChart.getHighlightLegend(xInt)
        val subChart0LegendContents = kSubChart0.getHighlightLegend(xInt)
        val subChart1LegendContents = kSubChart1.getHighlightLegend(xInt)
        val date = kMainChart.getHighlightDate(xInt)

        _state.value = currentState.copy(
            mainHighlightLegend = mainLegendContents,
            subChart0HighlightLegend = subChart0LegendContents,
            subChart1HighlightLegend = subChart1LegendContents,
            highlightXY = Pair(x, y),
            highlightPrice = kMainChart.getHighlightPrice(xInt),
            highlightDate = date,
        )
    }

    // Builds one item per Group value in declaration order, selecting the one whose tag equals the
    // saved groupTag. For example, with isAuthTypeFree true, the item at index 2 gets false ||
    // false and is disabled, while index 1 gets true and is enabled.
    fun setGroupItems(isAuthTypeFree: Boolean) {
        val tag = chipKSharedPreferences.groupTag
        val groupItems = Group.values().mapIndexed { index, group ->
            GroupItem(
                tag = group.tag,
                name = group.groupName,
                isSelected = (group.tag == tag),
                // Free users can only use the first two groups.
                isEnabled = (index in 0 until 2) || !isAuthTypeFree,
            )
        }
        _state.value = currentState.copy(groupItems = groupItems)
    }

    // Matches by name rather than by tag: the old selection is cleared, then the item with the
    // same name is selected. If the clicked item was already selected, the second assignment
    // selects it again. If no name matches, every item ends unselected.
    fun setSelectedGroup(groupItem: GroupItem) {
        val newGroupItems = currentState.groupItems.toMutableList()
        newGroupItems.forEachIndexed { index, item ->
            if (item.isSelected) {
                newGroupItems[index] = item.copy(isSelected = false)
            }

            if (groupItem.name == item.name) {
                newGroupItems[index] = item.copy(isSelected = true)
            }
        }

        // Pushes the tag into the group source before the list in state is updated.
        groupSource.refreshGroup(groupItem.tag)

        _state.value = currentState.copy(groupItems = newGroupItems)
    }

    // Disposing stops all pipelines, including any chart loads still running, and the debounce
    // timer.
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
