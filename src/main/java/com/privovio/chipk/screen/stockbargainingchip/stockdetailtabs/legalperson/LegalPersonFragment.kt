/*
 * Shows one stock's legal-person data as a chart with tabs and a child grid, and shows a price box
 * with a date label while the user long-presses the chart. User input (tab choice, chart
 * selection, long press) goes to the view model, and every state it emits is drawn by
 * onViewStateChanged. The chart gets new data and axis settings only when the state carries a
 * different data object. During a long press, the highlighted point's record fills the price box,
 * which is moved to the side away from the touched point. The observer is attached in
 * onActivityCreated, after onViewCreated has made the grid child and the listeners.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legalperson

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.chipk.R
import com.privovio.chipk.screen.grid.GridFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.selectTabByTag
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setTableChartSharedSetting
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setupChartLabel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setupTabLayout
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_legal_person.*
import module.DATE_FORMATTER_SLASH
import module.WorkingState
import module.charts.addMonthLimitLineAndLabel
import module.charts.listener.ChartGestureListener
import module.charts.updateDateLabelPosition
import module.chipk.FlurryModule
import module.usecase.legalperson.LegalPerson
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Receives stock changes from the host through StockStateChangedListener and passes only the stock
 * id on to the view model.
 */
class LegalPersonFragment : Fragment(R.layout.fragment_legal_person), StockStateChangedListener {

    /**
     * Set in onViewCreated and used by onViewStateChanged, so a state that arrives before the view
     * exists would fail here.
     */
    private lateinit var gridFragment: GridFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new grid replaces whatever is in the container each time the view is created.
        gridFragment = GridFragment.newInstance()
        childFragmentManager.beginTransaction().replace(
            table_legal_person_container_frameLayout.id,
            gridFragment
        ).commit()

        // Each LegalPersonTab value becomes one tab, and selectedTab later reads the enum value
        // back from the tab's tag.
        val tabs = LegalPersonTab.values()
        tabs.setupTabLayout(legal_person_tabLayout)

        legal_person_tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Reads the choice through selectedTab instead of the tab argument, so a tab whose tag
            // is not a LegalPersonTab does nothing.
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab?.let {
                    viewModel.selectTab(it)
                    FlurryModule.logLegalPersonTabSelected(it.title)
                }
            }
        })

        legal_person_combinedChart.setTableChartSharedSetting()
        // Passes the touched entry to the view model, and passes null when the chart clears its
        // selection.
        legal_person_combinedChart.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            override fun onNothingSelected() {
                viewModel.setHighlightEntry(null)
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                viewModel.setHighlightEntry(e)
            }
        })
        // Only a long press and the end of a gesture have any effect. The other callbacks are left
        // empty on purpose.
        legal_person_combinedChart.onChartGestureListener = object : ChartGestureListener() {
            override fun onGestureEnd(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                // Ending any gesture ends long-press mode, and the next state then hides the price
                // box and clears the highlight.
                viewModel.setLongPressing(false)
            }

            override fun onLongPressed(me: MotionEvent) {
                // Sends the entry under the finger together with the flag, so the view model can
                // fill the price box from the first frame.
                viewModel.setLongPressing(true, legal_person_combinedChart.getEntryByTouchPoint(me.x, me.y))
                selectedTab?.let {
                    FlurryModule.logLegalPersonPricing(it.title)
                }
            }

            override fun onDoubleTapped(me: MotionEvent) {
            }

            override fun onFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
            }

            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
            }

            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
            }

            override fun onSingleTapped(me: MotionEvent) {
            }

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
            }
        }
    }

    /**
     * Runs on every state the view model emits, so each step here must be safe to repeat with the
     * same values.
     */
    private fun onViewStateChanged(viewState: LegalPersonViewState) {
        legal_person_tabLayout.selectTabByTag(viewState.legalPersonTab)
        viewState.legalPersonTab.setupChartLabel(chart_label_container_linearLayout)
        // Both price views follow the long-press flag first. Either can still be hidden later if
        // the highlighted point has no record or has an x that is NaN.
        legal_person_pricing_time_textView.isVisible = viewState.longPressing
        legal_person_pricing_constraintLayout.isVisible = viewState.longPressing

        when (viewState.workingState) {
            WorkingState.Finished -> {
                viewState.gridData?.let {
                    gridFragment.setGridData(it)
                }
                legal_person_combinedChart.apply {
                    // Compares with the chart's current data so that states which only change
                    // long-press or highlight values do not reset the axes or redraw the chart.
                    if (data != viewState.combinedData) {
                        // Clears any fixed x-axis bounds so the new data sets its own range.
                        xAxis.resetAxisMinimum()
                        xAxis.resetAxisMaximum()
                        data = viewState.combinedData
                        invalidate()

                        // Runs after the data is set, so the tab's axis formatters and the month
                        // limit lines are based on the new data.
                        updateChartValueFormatter(viewState.legalPersonTab)
                        xAxis.addMonthLimitLineAndLabel(
                            data,
                            viewState.dataSetLabel,
                            ContextCompat.getColor(context, R.color.table_chart_grid)
                        )
                    }

                    // While long-pressing, the chart locks its parent's scrolling and lets drags
                    // move the highlight. When the press ends, the highlight is cleared without
                    // calling the selection listener.
                    setForceLockParent(viewState.longPressing)
                    setHighlightPerDragEnabled(viewState.longPressing)
                    if (!viewState.longPressing) {
                        highlightValue(null, false)
                    }

                    // The price box and date label are updated only during a long press. Otherwise
                    // the visibility set above already hides them.
                    if (viewState.longPressing) {
                        updateHighlightingState(viewState.highlightingState)
                    }
                }
            }
            WorkingState.Loading -> {
                // nothing to do
            }
            is WorkingState.Error -> {
                // Shows a short toast for any error state. The chart and grid keep whatever they
                // showed before.
                Toast.makeText(
                    context, "取得法人資料錯誤", Toast.LENGTH_SHORT
                ).show()
            }
            WorkingState.Pending -> {
                // nothing to do.
            }
        }

        // Runs for every working state, so a hidden chart also hides its labels while a load is
        // still in progress.
        if (viewState.isHideChart) {
            chart_label_container_linearLayout.isInvisible = true
            legal_person_combinedChart.isInvisible = true
            // The empty message contains the title of the current tab.
            legal_person_no_data_textView.text = "無${viewState.legalPersonTab.title}資料"
            legal_person_no_data_textView.isVisible = true
        } else {
            chart_label_container_linearLayout.isVisible = true
            legal_person_combinedChart.isVisible = true
            legal_person_no_data_textView.isInvisible = true
        }
    }

    /**
     * Lets the tab supply its own left and right axis setup.
     */
    private fun updateChartValueFormatter(legalPersonTab: LegalPersonTab) {
        legalPersonTab.setLeftAxis(legal_person_combinedChart.axisLeft)
        legalPersonTab.setRightAxis(legal_person_combinedChart.axisRight)
    }

    /**
     * Created lazily by Koin the first time the listeners or the observer use it.
     */
    private val viewModel by viewModel<LegalPersonViewModel>()

    /**
     * Null when no tab is selected (position -1 makes getTabAt return null) or when the tag is not
     * a LegalPersonTab.
     */
    private val selectedTab: LegalPersonTab?
        get() = legal_person_tabLayout.getTabAt(legal_person_tabLayout.selectedTabPosition)?.tag as? LegalPersonTab

    private fun updateHighlightingState(highlightingState: LegalPersonViewState.HighlightingState) {
        updatePricingLayout(highlightingState)
        updatePricingTime(highlightingState)
    }

    /**
     * Needs both a record and a real x position. A NaN x means the box cannot be placed, so it is
     * hidden.
     */
    private fun updatePricingLayout(highlightingState: LegalPersonViewState.HighlightingState) {
        if (
            highlightingState.highlightLegalPerson != null &&
            !highlightingState.highlightX.isNaN()
        ) {
            updatePricingLayoutText(
                legalPersonTab = selectedTab,
                highlightLegalPerson = highlightingState.highlightLegalPerson
            )
            updatePricingLayoutPosition(highlightingState.highlightX)
        } else {
            legal_person_pricing_constraintLayout.isVisible = false
        }
    }

    private fun updatePricingLayoutText(
        legalPersonTab: LegalPersonTab?,
        highlightLegalPerson: LegalPerson
    ) {
        // With no selected tab the texts keep their previous values, but the box is still
        // positioned by the caller.
        if (legalPersonTab != null) {
            legal_person_pricing_date_textView.text = legalPersonTab.getPricingTime(highlightLegalPerson)

            val pricingTitle1 = legalPersonTab.getPricingTitle1()
            legal_person_pricing_title1_textView.setPricingTextView(pricingTitle1)
            val pricingContent1 = legalPersonTab.getPricingContent1(requireContext(), highlightLegalPerson)
            legal_person_pricing_content1_textView.setPricingTextView(pricingContent1)

            val pricingTitle2 = legalPersonTab.getPricingTitle2()
            legal_person_pricing_title2_textView.setPricingTextView(pricingTitle2)
            val pricingContent2 = legalPersonTab.getPricingContent2(highlightLegalPerson)
            legal_person_pricing_content2_textView.setPricingTextView(pricingContent2)
        }
    }

    /**
     * Hides any row whose text is empty, so a tab with no second title or content shows a shorter
     * box.
     */
    private fun TextView.setPricingTextView(text: CharSequence) {
        isVisible = text.isNotEmpty()
        this.text = text
    }

    private fun updatePricingLayoutPosition(
        highlightX: Float
    ) {
        // Compares the highlight with the middle of the visible x range. For example, with
        // lowestVisibleX 10 and visibleXRange 40 the middle is 30, so a highlightX of 25 counts as
        // left.
        val isHighlightXOnLeft = highlightX <= legal_person_combinedChart.lowestVisibleX + legal_person_combinedChart.visibleXRange / 2
        (legal_person_pricing_constraintLayout.parent as? ConstraintLayout)?.let { parent ->
            val constraintSet = ConstraintSet().apply {
                // Copies the parent's current constraints so that only the start anchor of the
                // price box changes.
                clone(parent)
                // A point on the left puts the box's start at the right guideline. A point on the
                // right puts it at the left guideline.
                if (isHighlightXOnLeft) {
                    connect(
                        legal_person_pricing_constraintLayout.id,
                        ConstraintSet.START,
                        legal_person_pricing_right_x_guideline.id,
                        ConstraintSet.START
                    )
                } else {
                    connect(
                        legal_person_pricing_constraintLayout.id,
                        ConstraintSet.START,
                        legal_person_pricing_left_x_guideline.id,
                        ConstraintSet.START
                    )
                }
            }
            // The change is applied only when the parent really is a ConstraintLayout. Otherwise
            // the box stays where it was.
            constraintSet.applyTo(parent)
        }
    }

    private fun updatePricingTime(
        highlightingState: LegalPersonViewState.HighlightingState
    ) {
        // Uses the same two conditions as updatePricingLayout, so the date label and the box show
        // or hide together.
        if (
            !highlightingState.highlightX.isNaN() &&
            highlightingState.highlightLegalPerson != null
        ) {
            // drop the leading year part of the formatted date
            legal_person_pricing_time_textView.text =
                DATE_FORMATTER_SLASH.format(highlightingState.highlightLegalPerson.date.time).substring(5)

            // Places the date label horizontally at the highlighted x.
            legal_person_combinedChart.updateDateLabelPosition(
                highlightingState.highlightX,
                legal_person_pricing_time_textView
            )
        } else {
            legal_person_pricing_time_textView.isVisible = false
        }
    }

    /**
     * The view model reloads from the stock id. The stock name is not used.
     */
    private fun setStock(stockId: String) {
        viewModel.setStockId(stockId)
    }

    companion object {
        @JvmStatic
        fun newInstance() = LegalPersonFragment()
    }

    override fun onStockChanged(stockId: String, stockName: String) {
        setStock(stockId)
    }

    /**
     * Live price updates do not affect this screen.
     */
    override fun onInstantDataChanged(instantData: StockInstantData) {
        // nothing to do.
    }

    /**
     * Observes with viewLifecycleOwner so updates stop when the view is destroyed. A LiveData that
     * already holds a value sends it right away.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.state.observe(viewLifecycleOwner, Observer(::onViewStateChanged))
    }
}
