package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder.UnexecutedOrder
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice.GroupPriceLayoutData
import com.privovio.chipk.screen.trial.TrialType
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import module.chipk.FlurryModule
import module.chipk.NoviceTeaching
import org.koin.core.context.KoinContextHandler

// The realtime tab's wiring: the slices of its state it watches, its chart and button listeners and
// its logs, each named as RealtimeFragment asks for it.

/** Emits the root's height on every layout change until the subscriber cancels. */
internal fun RealtimeFragment.layoutHeightEmitter(root: View): FlowableOnSubscribe<Int> =
    FlowableOnSubscribe { emitter ->
        val listener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            emitter.onNext(view.height)
        }
        root.addOnLayoutChangeListener(listener)
        emitter.setCancellable { root.removeOnLayoutChangeListener(listener) }
    }

/** Keeps the tallest root seen, so a keyboard that shrinks the root does not shrink the app bar. */
internal fun RealtimeFragment.layoutHeightScanner(): BiFunction<Int, Int, Int> =
    BiFunction { tallest, height -> maxOf(tallest, height) }

/** The major and retail investors' bars are drawn apart or together as the user last chose. */
internal fun RealtimeFragment.investorModeCheckedListener(viewModel: RealtimeViewModel): CompoundButton.OnCheckedChangeListener =
    CompoundButton.OnCheckedChangeListener { _, isChecked ->
        mRealTimeDetailChart?.realTimeInvestorChart?.setShowMinuteIndividualBar(isChecked)
    }

internal fun RealtimeFragment.forumButtonClickListener(setBookmark: (RealTimeBookmark) -> Unit) =
    View.OnClickListener { setBookmark(RealTimeBookmark.FORUM) }

internal fun RealtimeFragment.priceButtonClickListener(setBookmark: (RealTimeBookmark) -> Unit) =
    View.OnClickListener { setBookmark(RealTimeBookmark.STOCK) }

internal fun RealtimeFragment.dealPriceButtonClickListener(setBookmark: (RealTimeBookmark) -> Unit) =
    View.OnClickListener { setBookmark(RealTimeBookmark.DEAL) }

internal fun RealtimeFragment.groupPriceButtonClickListener(setBookmark: (RealTimeBookmark) -> Unit) =
    View.OnClickListener { setBookmark(RealTimeBookmark.GROUP_PRICE) }

/**
 * A long press highlights the touched point and a drag moves it; lifting the finger clears it.
 * Every change goes to [onHighlightChanged] with the x of the point, NaN for none.
 */
internal fun RealtimeFragment.chartGestureListener(
    chart: BarLineChartBase<*>,
    onHighlightChanged: (Float) -> Unit
): OnChartGestureListener = object : OnChartGestureListener {
    private var isLongPressing = false

    override fun onChartLongPressed(me: MotionEvent) {
        isLongPressing = true
        chart.isHighlightPerDragEnabled = true
        FlurryModule.logRealTimeChartLongPressed("個股即時")
        chart.getHighlightByTouchPoint(me.x, me.y)?.let { onHighlightChanged(it.x) }
    }

    override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
        if (isLongPressing) {
            isLongPressing = false
            chart.isHighlightPerDragEnabled = false
            onHighlightChanged(Float.NaN)
        }
    }

    override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}
    override fun onChartDoubleTapped(me: MotionEvent) {}
    override fun onChartSingleTapped(me: MotionEvent) {}
    override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}
    override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}
    override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {}
}

/** A point selected by dragging moves the highlight of every chart. */
internal fun RealtimeFragment.chartValueSelectedListener(onHighlightChanged: (Float) -> Unit): OnChartValueSelectedListener =
    object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry, h: Highlight) {
            onHighlightChanged(e.x)
        }

        override fun onNothingSelected() {
            onHighlightChanged(Float.NaN)
        }
    }

internal fun RealtimeFragment.bookmarkMapper(): Function<RealtimeViewState, RealTimeBookmark> = Function { it.bookmark }

internal fun RealtimeFragment.dealStatisticMapper(): Function<RealtimeViewState, RealtimeViewState.DealStatistic> = DealStatisticSelector

internal fun RealtimeFragment.unexecutedOrderMapper(): Function<RealtimeViewState, List<UnexecutedOrder>> = UnexecutedOrdersSelector

internal fun RealtimeFragment.groupPriceMapper(): Function<RealtimeViewState, List<GroupPriceLayoutData>> = GroupPriceSelector

internal fun RealtimeFragment.oddLotEnableMapper(): Function<RealtimeViewState, Boolean> = OddLotEnableSelector

internal fun RealtimeFragment.oddLotTradeMapper(): Function<RealtimeViewState, RealtimeViewState.OddLotTrade> = Function { it.oddLotTrade }

internal fun RealtimeFragment.relativePriceRangeMapper(): Function<RealtimeViewState, Boolean> = RelativePriceRangeSelector

/** While a point is highlighted the containers must not take the drag. */
internal fun RealtimeFragment.lockMapper(): Function<RealtimeViewState, Boolean> = Function { !it.highlightXIndex.isNaN() }

internal fun RealtimeFragment.chartStateMapper(): Function<RealtimeViewState, RealtimeViewState.ChartState> = ChartStateSelector

internal fun RealtimeFragment.oddLotEnableFlowableMapper(): Function<RealtimeViewState, Boolean> = EnableOddLotSelector

internal fun RealtimeFragment.labelSourceMapper(): Function<RealtimeViewState, Boolean> = RelativePriceRangeSelector

internal fun RealtimeFragment.highlightXIndexMapper(): Function<RealtimeViewState, Float> = HighlightXIndexSelector

internal fun RealtimeFragment.labelSourceFlowableMapper(): Function<RealtimeViewState, RealtimeViewState.DealStatistic> = LabelDealStatisticSelector

/** Turns each chart state into the chart data, then labels it by the price range and the deal statistic. */
internal fun RealtimeFragment.labelSwitchMapper(
    labelSource: Flowable<Pair<Boolean, RealtimeViewState.DealStatistic>>
): Function<Pair<RealtimeViewState.ChartState, Boolean>, Flowable<RealtimeFragment.MediatorChartState>> {
    val combiner = ChartStateCombiner(this)
    val labeller = LabelStateFlowableMapper(labelSource)
    return Function { (chartState, enableOddLot) -> labeller.apply(combiner.apply(chartState, enableOddLot)) }
}

/** Logs the bookmark the user opens; odd-lot mode logs under its own names. */
internal fun RealtimeFragment.oddLotEnableLogger(enabled: Boolean): (RealTimeBookmark) -> Unit = { bookmark ->
    val tab = if (enabled) "零股${bookmark.name}" else bookmark.name
    FlurryModule.startLogStockRealtimeTab(mapOf("Tab" to tab))
}

internal fun RealtimeFragment.logStockRealtimeAction(): (RealTimeBookmark) -> Unit = oddLotEnableLogger(false)

/** Tapping the teaching mask ends that teaching step for good and hides the mask. */
internal fun RealtimeFragment.realtimeTabTeachingMaskListener() = View.OnClickListener { mask ->
    NoviceTeaching.getInstance().setNoviceTeachingToLatestVersion(5)
    mask.visibility = View.GONE
}

internal fun RealtimeFragment.realtimeGroupPriceChartTeachingMaskListener() = View.OnClickListener { mask ->
    NoviceTeaching.getInstance().setNoviceTeachingToLatestVersion(6)
    mask.visibility = View.GONE
}

/**
 * The grouped price chart is open to paying members; a free member spends one use of the
 * [TrialType.GroupPriceChart] trial, and gets no chart once none is left.
 */
internal fun RealtimeFragment.checkAuthStatusMapper(): Function<MemberAuthStatus, SingleSource<Boolean>> =
    Function { authStatus ->
        if (!authStatus.isFree) {
            Single.just(true)
        } else {
            val user = KoinContextHandler.get().get<User>()
            TrialType.GroupPriceChart.useTrial(user.guid)
        }
    }
